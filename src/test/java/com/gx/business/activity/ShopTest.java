package com.gx.business.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.OrListResultDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;
import com.gx.business.stubserver.ShopServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: starts the stub shop server and waits for the answers that the
 * app's background requests post back to the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "123456";
	private static int phones;

	@Before
	public void startServer() {
		// The server starts only once per JVM, so calling this before every test costs nothing
		// after the first.
		ShopServer.start();
	}

	/** A request still out would answer into the next test. */
	@After
	public void settleRequests() {
		settle();
	}

	/** Lets the background requests finish and runs their answers. */
	static void settle() {
		// The 200 ms floor gives a request just handed to a background thread time to show a
		// KJHttp frame on that thread's stack.
		long from = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - from > 200 && Thread.getAllStackTraces().values().stream()
				.flatMap(Arrays::stream).noneMatch(f -> f.getClassName().equals(KJHttp.class.getName())));
		// Answers posted by the last finishing request run here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// This fails after 10 s. The looper is idled before every check because the answers are
		// posted to the paused main looper and only run then.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the latest CustomerToast, or null. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast without a custom view gives null here, so waitForToast never matches it.
		if (toast == null || toast.getView() == null)
			return null;
		return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** The next activity that the given one starts, waiting for it. */
	protected static Intent nextStarted(Activity activity) {
		// The peek waits without consuming. The get then removes the intent, so the next call
		// returns the activity started after it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Posts a message to the shop server as the app does and answers its reply. */
	protected static MessageDTO call(int msgCode, Object data, String token, int uid) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(RequestServer.URL).openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				// The request body is form-encoded as data=<URL-encoded message>, in UTF-8.
				out.write(("data=" + URLEncoder.encode(RequestServer.getParams(msgCode, data, token, uid), "UTF-8"))
						.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), MessageDTO.class);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Adds an address of the user at the server. */
	protected static AdresInfoDTO address(int uid, String name, String status) {
		AdresInfoDTO a = new AdresInfoDTO();
		a.setFuid(uid);
		a.setFuserName(name);
		a.setFphone("13900000000");
		a.setFaddress("浙江省杭州市西湖路" + name);
		a.setFstatus(status);
		a.setPostalCode(310000);
		// The reply's msgData is turned back into JSON text and parsed into the DTO.
		return JSON.parseObject(call(1017, a, null, uid).getMsgData().toString(), AdresInfoDTO.class);
	}

	protected static List<AdresInfoDTO> addresses(int uid) {
		return JSON.parseArray(call(1019, null, null, uid).getMsgData().toString(), AdresInfoDTO.class);
	}

	/** The user's orders at the server, newest first. */
	protected static List<AddOrderInfoDTO> orders(int uid) {
		PageDTO page = new PageDTO();
		page.setCurrPage(1);
		page.setPageSize(15);
		// Only the first page is asked for, so at most 15 orders come back.
		return JSON.parseObject(call(1037, page, null, uid).getMsgData().toString(), OrListResultDTO.class)
				.getOrderList();
	}

	/** Logs the user in at the server and stores what Login stores; answers the user id. */
	protected static int login(String phone, String password) {
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		user.setFpassword(password);
		MessageDTO answer = call(1003, user, null, 0);
		int id = JSON.parseObject(answer.getMsgData().toString(), UserInfoDTO.class).getFid();
		Context context = RuntimeEnvironment.getApplication();
		PreferenceHelper.write(context, "userInfo", "id", id);
		PreferenceHelper.write(context, "userInfo", "username", phone);
		PreferenceHelper.write(context, "userInfo", "token", answer.getToken());
		return id;
	}

	/** Registers a new user at the server and logs it in; answers the user id. */
	protected static int loginNewUser() {
		// The phone is "139" plus 8 digits. For example, nanoTime/1000 = 12345678901 with phones =
		// 0 gives 45678901, so the phone is 13945678901. The counter separates calls made within
		// the same microsecond.
		String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		user.setFpassword(PASSWORD);
		call(1001, user, null, 0);
		return login(phone, PASSWORD);
	}
}
