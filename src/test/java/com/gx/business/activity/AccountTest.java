/*
 * Robolectric tests that run the account screens end to end against the server: registration,
 * login, the Mine tab logged in and out, UserInfo with avatar upload and logout, UserInfoDetail
 * edits, and SetUp. Each screen is started from the intent the previous screen fired, after
 * checking that intent's target class, so the tests follow the app's own navigation. Results are
 * checked through toasts, the userInfo preferences and the user record read back from the server.
 * PHONE and PASSWORD name an account that already exists, whose id the test expects to be 1.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.UploadUtil;
import com.gx.business.protocol.dto.OrderStatusDTO;
import com.gx.business.protocol.dto.UserInfoDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.kymjs.aframe.utils.CipherUtils;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, login, the mine tab, user info and details, settings; and their checks. */
public class AccountTest extends ShopTest {
	/** UserInfo keeps its photos on the SD card, which a device has mounted. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String pref(String key) {
		// Reads from the userInfo preferences; the asserts take null to mean nothing was stored.
		return PreferenceHelper.readString(app(), "userInfo", key);
	}

	/** Starts the screen the intent names. */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Checks that the intent targets the expected class before building the activity; setup()
		// takes it through create, start and resume.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** What the server holds of a user. */
	private static UserInfoDTO user(int id) {
		// Fetches the user with server call 1023 and parses the message data as JSON into the DTO.
		return JSON.parseObject(call(1023, null, null, id).getMsgData().toString(), UserInfoDTO.class);
	}

	private static Mine loggedOutMine() {
		return start(Mine.class, new Intent(app(), Mine.class));
	}

	private static Login loginScreen() {
		Mine mine = loggedOutMine();
		click(mine, R.id.mine_but_login);
		// Reached through Mine's login button, so Login receives the flag Mine sends.
		return start(Login.class, nextStarted(mine));
	}

	private static void logIn(Login login, String phone, String password) {
		type(login, R.id.username, phone);
		type(login, R.id.password, password);
		click(login, R.id.but_login);
	}

	/** The Mine tab of the MainActivity that the intent starts. */
	private static Mine mine(Intent main) {
		MainActivity tabs = start(MainActivity.class, main);
		// The MainActivity intent must open on the mine tab.
		assertEquals("mine", tabs.getTabHost().getCurrentTabTag());
		// Starts the intent held by the mine tab's spec as its own activity.
		return start(Mine.class, shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("mine")).getContentAsIntent());
	}

	/** MainActivity's intent as Login gives it after a login. */
	private static Intent loggedIn(UserInfoDTO user) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", user);
		// Flag 4 and the serialized user match the intent that a login from Mine produces.
		return new Intent(app(), MainActivity.class).putExtra("flag", 4).putExtras(bundle);
	}

	private static UserInfo userInfo(int id) {
		Mine mine = mine(loggedIn(user(id)));
		click(mine, R.id.lay_user);
		return start(UserInfo.class, nextStarted(mine));
	}

	/** UserInfoDetail reached from UserInfo, once it has loaded the user (a new user's nickname is its phone). */
	private static UserInfoDetail details(int id) {
		UserInfo info = userInfo(id);
		click(info, R.id.lay_userinfo_userinfo);
		UserInfoDetail detail = start(UserInfoDetail.class, nextStarted(info));
		// The nickname field equals the stored username only once the user has loaded.
		waitFor(() -> text(detail, R.id.edit_nickname_userinfodetail).equals(pref("username")));
		return detail;
	}

	@Test
	public void registerLogsTheNewUserIn() {
		Login login = loginScreen();
		click(login, R.id.but_register);
		Register register = start(Register.class, nextStarted(login));
		// Builds an 11-digit phone from the microsecond clock modulo 10^8, zero-padded to 8
		// digits. Example: 123456789012 µs gives 56789012, so the phone is 13756789012.
		String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		type(register, R.id.phoneNum, phone);
		type(register, R.id.register_password, PASSWORD);
		click(register, R.id.but_register_resiter);
		Intent main = nextStarted(register);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Registration goes on to MainActivity with flag 4, the same flag a login from Mine gives.
		assertEquals(4, main.getIntExtra("flag", 0));
		assertEquals("登录成功", toast());
		assertTrue(register.isFinishing());
		assertEquals(phone, pref("username"));
		// Only the username and a token are kept, never the password.
		assertNull(pref("password"));
		assertTrue(pref("token").length() > 0);
		assertEquals(phone, user(PreferenceHelper.readInt(app(), "userInfo", "id")).getFphone());
	}

	@Test
	public void registerChecksItsFieldsAndRefusesATakenPhone() {
		Register register = start(Register.class, new Intent(app(), Register.class));
		// Each row holds a phone, a password and the expected toast. The checks run in order:
		// empty phone, empty password, a 5-character password, a 10-digit phone, a phone not
		// starting with 1, and finally a taken phone, which is the only case that reaches the
		// server.
		String[][] cases = { { "", "", "请输入手机号" }, { "13912345678", "", "请输入密码" },
				{ "13912345678", "12345", "请输入6位以上密码" }, { "1391234567", PASSWORD, "请输入正确的手机号" },
				{ "23912345678", PASSWORD, "请输入正确的手机号" }, { PHONE, "654321", "该手机号已注册" } };
		for (String[] c : cases) {
			type(register, R.id.phoneNum, c[0]);
			type(register, R.id.register_password, c[1]);
			// Counting toasts before the click makes waitFor wait for a new toast instead of
			// matching one already shown.
			int shown = ShadowToast.shownToastCount();
			click(register, R.id.but_register_resiter);
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(c[2], toast());
		}
		// A rejected registration must neither open a screen nor store a login.
		assertNull(shadowOf(register).getNextStartedActivity());
		assertNull(pref("username"));
		// the taken account keeps its password
		assertEquals(1, login(PHONE, PASSWORD));
	}

	@Test
	public void loginFromMineGoesOnToMine() {
		Login login = loginScreen();
		// The flag that Mine passes to Login.
		assertEquals(4, login.flag);
		logIn(login, PHONE, PASSWORD);
		Intent main = nextStarted(login);
		assertEquals(4, main.getIntExtra("flag", 0));
		int id = PreferenceHelper.readInt(app(), "userInfo", "id");
		assertEquals(PHONE, user(id).getFphone());
		assertEquals(PHONE, pref("username"));
		assertNull(pref("password"));
		assertTrue(pref("token").length() > 0);
		// Mine shows the nickname the server holds for this account.
		assertEquals("小明", text(mine(main), R.id.tv_username_mine));
	}

	@Test
	public void userStringLeavesThePasswordsOut() {
		UserInfoDTO user = new UserInfoDTO(); // as Login and Register fill it
		user.setFphone(PHONE);
		user.setFpassword(PASSWORD);
		user.setFsafePwd("654321");
		// toString must include the phone and leave out both passwords.
		assertTrue(user.toString().contains(PHONE));
		assertFalse(user.toString().contains(PASSWORD));
		assertFalse(user.toString().contains("654321"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		Login login = loginScreen();
		String[][] cases = { { "", "" }, { PHONE, "" }, { "", PASSWORD }, { PHONE, "654321" } };
		for (String[] c : cases) {
			int shown = ShadowToast.shownToastCount();
			logIn(login, c[0], c[1]);
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			// The wrong-password case expects the mismatch message; any empty field expects the
			// not-empty message.
			assertEquals(c[1].equals("654321") ? "用户名或密码错误" : "用户名或密码不能为空", toast());
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(pref("username"));
	}

	@Test
	public void mineShowsTheUserAndLeadsOn() {
		Mine out = loggedOutMine();
		// When logged out, the login layout is shown and the user layout is hidden; the order
		// entry leads to Login.
		assertEquals(View.VISIBLE, out.findViewById(R.id.mine_lay_login).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.mine_lay_user).getVisibility());
		click(out, R.id.lay_allorder);
		assertEquals(Login.class.getName(), nextStarted(out).getComponent().getClassName());

		// login returns the id of the logged-in user.
		int id = login(PHONE, PASSWORD);
		// the order counts that Welcome stores at launch
		String[] keys = { "dfk", "dfh", "dsh", "dpj", "th" };
		// Each row is the fbizStatus and fstatus pair queried for the key at the same index.
		String[][] states = { { "0", "0" }, { "1", "0" }, { "2", "1" }, { "2", "2" }, { "2", "3" } };
		int[] views = { R.id.daifukuan_num, R.id.daifahuo_num, R.id.daishouhuo_num, R.id.daipingjia_num, R.id.tuihuo_num };
		int[] counts = new int[5];
		for (int i = 0; i < 5; i++) {
			OrderStatusDTO q = new OrderStatusDTO();
			q.setUserid(id);
			q.setFbizStatus(states[i][0]);
			q.setFstatus(states[i][1]);
			// Server call 1043 counts this user's orders in that state, and the count is written
			// under orderNum for Mine to read.
			counts[i] = JSON.parseObject(call(1043, q, null, 0).getMsgData().toString(), OrderStatusDTO.class).getCount();
			PreferenceHelper.write(app(), "orderNum", keys[i], counts[i]);
		}
		Mine mine = mine(loggedIn(user(id)));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_lay_user).getVisibility());
		assertEquals("小明", text(mine, R.id.tv_username_mine));
		// The VIP level loads after the screen opens, so the test waits for it.
		waitFor(() -> text(mine, R.id.tv_vip).length() > 0);
		assertEquals("会员等级：vip3", text(mine, R.id.tv_vip));
		// Makes sure the account's orders cover the case of a shown badge.
		assertTrue(counts[1] > 0 && counts[3] > 0);
		for (int i = 0; i < 5; i++) {
			// A badge shows only for a count above zero, and its text is the count.
			assertEquals(counts[i] > 0 ? View.VISIBLE : View.GONE, mine.findViewById(views[i]).getVisibility());
			if (counts[i] > 0)
				assertEquals(counts[i] + "", text(mine, views[i]));
		}
		click(mine, R.id.lay_allorder);
		assertEquals(AllOrder.class.getName(), nextStarted(mine).getComponent().getClassName());
		click(mine, R.id.lay_setup);
		assertEquals(SetUp.class.getName(), nextStarted(mine).getComponent().getClassName());
		click(mine, R.id.lay_user);
		Intent info = nextStarted(mine);
		assertEquals(UserInfo.class.getName(), info.getComponent().getClassName());
		// UserInfo receives the logged-in user under the userinfo extra.
		assertEquals(id, ((UserInfoDTO) info.getSerializableExtra("userinfo")).getFid().intValue());
	}

	@Test
	public void mineStartedWithoutExtrasShowsTheUser() {
		login(PHONE, PASSWORD);
		Mine mine = start(Mine.class, new Intent(app(), Mine.class));
		// Without extras, Mine still finds the stored login and loads the user asynchronously.
		waitFor(() -> "小明".equals(text(mine, R.id.tv_username_mine)));
	}

	@Test
	public void userInfoUploadsANewAvatarAndLogsOut() throws Exception {
		// A freshly registered user, so the shared account's avatar stays as it was.
		int id = loginNewUser();
		UserInfo info = userInfo(id);
		click(info, R.id.lay_userinfo_head);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser is the album.
		assertEquals("相册", shadowOf(choose).getItems()[1]);
		shadowOf(choose).clickOnItem(1);
		Intent gallery = nextStarted(info);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// the gallery crops the chosen photo into the file the app names, then answers OK
		File cropped = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 16×16 red JPEG stands in for the cropped photo.
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// An OK answer with an empty intent makes the app read the photo from the file it named.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		// The expected toast text includes its trailing space.
		waitForToast("头像上传成功 ");
		// The avatar view shows the 16-pixel-wide photo that was just written.
		assertEquals(16, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.img_userinfo_head)).getDrawable()).getBitmap().getWidth());
		String icon = user(id).getFicon();
		// The server stores the icon under upload/ with the cropped file name.
		assertTrue(icon, icon.startsWith("upload/") && icon.endsWith("/head_cropped.jpg"));
		// Downloads the stored icon from the file server and compares it byte for byte with the
		// cropped file.
		try (var in = new URL("https://www.shop-server.example:85/" + icon).openStream()) {
			assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
		}

		click(info, R.id.btn_exit);
		// Confirms the logout dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent main = nextStarted(info);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Logout returns to MainActivity with flag 6.
		assertEquals(6, main.getIntExtra("flag", 0));
		assertNull(pref("username"));
		assertNull(pref("token"));
		// Logout removes username, token and id; readInt gives 0 for the missing id.
		assertEquals(0, PreferenceHelper.readInt(app(), "userInfo", "id"));
		assertEquals(View.VISIBLE, mine(main).findViewById(R.id.mine_lay_login).getVisibility());
	}

	@Test
	public void avatarUploadThatCannotReadThePhotoIsShownAsFailed() {
		UserInfo info = userInfo(loginNewUser());
		click(info, R.id.lay_userinfo_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = nextStarted(info);
		// the gallery answers OK but has written no cropped photo
		new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		// The app receives OK from the gallery although the file it named is missing.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		waitForToast("头像上传失败");
		// After the failure, the latest dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sdPathWithTheCardUnmounted() {
		UserInfo.getSDPath(); // loads UserInfo with the card mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With the card unmounted, the path is an empty string.
		assertEquals("", UserInfo.getSDPath());
	}

	@Test
	public void uploadWithAWrongTokenIsRefused() throws Exception {
		File photo = File.createTempFile("head", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		String timestamp = "" + System.currentTimeMillis();
		Map<String, String> params = new HashMap<>();
		// The token is the MD5 of the timestamp plus a wrong salt, which the server must refuse.
		params.put("token", CipherUtils.md5(timestamp + "WRONG_SALT"));
		params.put("timestamp", timestamp);
		// A refused upload comes back as a JSON reply with result false, not as an exception.
		assertEquals("{\"result\":false}", UploadUtil.uploadFile(Map.of("head_cropped.jpg", photo), params));
	}

	@Test
	public void userDetailsLoadAndSaveTheChanges() {
		int id = loginNewUser();
		UserInfoDetail detail = details(id);
		// A new user starts with male selected.
		assertTrue(((RadioButton) detail.findViewById(R.id.sex_man)).isChecked());
		type(detail, R.id.edit_nickname_userinfodetail, "小红");
		click(detail, R.id.sex_woman);
		type(detail, R.id.edit_tel, "020-12345678");
		click(detail, R.id.commit_userinfodetail);
		waitForToast("用户资料修改成功");
		UserInfoDTO saved = user(id);
		assertEquals("小红", saved.getFnickName());
		// Choosing woman is stored as F.
		assertEquals("F", saved.getFsex());
		assertEquals("020-12345678", saved.getFtel());
	}

	@Test
	public void userDetailsCheckNicknameAndPhone() {
		int id = loginNewUser();
		UserInfoDetail detail = details(id);
		// A nickname of a single space counts as empty.
		type(detail, R.id.edit_nickname_userinfodetail, " ");
		click(detail, R.id.commit_userinfodetail);
		waitForToast("昵称不能为空");
		type(detail, R.id.edit_nickname_userinfodetail, "小红");
		// A five-digit number is rejected as a telephone number.
		type(detail, R.id.edit_tel, "12345");
		click(detail, R.id.commit_userinfodetail);
		waitForToast("请填写正确的电话号码");
		// The rejected commits left the nickname at its original value, the stored username.
		assertEquals(pref("username"), user(id).getFnickName());
		// An empty telephone number is accepted.
		type(detail, R.id.edit_tel, "");
		click(detail, R.id.commit_userinfodetail);
		waitForToast("用户资料修改成功");
		assertEquals("小红", user(id).getFnickName());
	}

	@Test
	public void setUpShowsTheVersionSwitchesPushAndDialsTheHotline() {
		Mine mine = loggedOutMine();
		click(mine, R.id.lay_setup);
		SetUp setUp = start(SetUp.class, nextStarted(mine));
		// SetUp reports that the app is up to date.
		assertEquals("已经是最新版本", text(setUp, R.id.versioncode));
		CheckBox push = (CheckBox) setUp.findViewById(R.id.switch_pull);
		// Push starts switched on; each click toggles it and shows its new state in a toast.
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(push.isChecked());
		assertEquals("关闭", ShadowToast.getTextOfLatestToast());
		push.performClick();
		assertEquals("打开", ShadowToast.getTextOfLatestToast());
		click(setUp, R.id.lay_call);
		Intent dial = nextStarted(setUp);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-0000000", dial.getDataString());
		// The dial intent must carry NEW_TASK; other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
