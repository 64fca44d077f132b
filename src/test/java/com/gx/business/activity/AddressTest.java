package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The address list (from the order screen), set default, edit, add with the city picker, delete, pick; the form's checks. */
public class AddressTest extends ShopTest {
	/**
	 * The list shows a row per address; setting the default swaps the default flag between rows;
	 * editing keeps the default where it is; deleting asks first.
	 */
	@Test
	public void listSetDefaultEditAndDelete() {
		int uid = loginNewUser();
		AdresInfoDTO home = address(uid, "张三", "1");
		address(uid, "李四", "0");
		MyAddrss my = addressScreen(orderScreen());
		assertEquals(2, count(my));
		assertEquals("张三", rowText(my, 0, R.id.tv_listaddress_name));
		assertEquals("李四", rowText(my, 1, R.id.tv_listaddress_name));
		assertEquals("13900000000", rowText(my, 1, R.id.tv_listaddress_phone));
		assertTrue(isDefault(my, 0));

		// Row 1 is the address that is not the default, so the tap has to move the default away
		// from row 0.
		row(my, 1).findViewById(R.id.radio_listaddress_default).performClick();
		waitForToast("默认地址设置成功");
		waitFor(() -> isDefault(my, 1) && !isDefault(my, 0));
		// On the server "1" marks the default, so after the tap the two statuses must have
		// swapped.
		assertEquals("0", addresses(uid).get(0).getFstatus());
		assertEquals("1", addresses(uid).get(1).getFstatus());

		row(my, 0).findViewById(R.id.radio_listaddress_update).performClick();
		UpdateAddress edit = Robolectric.buildActivity(UpdateAddress.class, nextStarted(my)).setup().get();
		assertEquals("张三", text(edit, R.id.edit_address_name));
		assertEquals("310000", text(edit, R.id.edit_address_code));
		type(edit, R.id.edit_address_name, "张三丰");
		click(edit, R.id.lay_adddress_add);
		waitForToast("修改成功");
		assertTrue(edit.isFinishing());
		// Reads the edited address back from the server by its own id.
		AdresInfoDTO saved = JSON.parseObject(call(1021, home, null, 0).getMsgData().toString(), AdresInfoDTO.class);
		assertEquals("张三丰", saved.getFuserName());
		// The edit must not bring back the default: it moved to the other address above.
		assertEquals("0", saved.getFstatus());
		waitFor(() -> "张三丰".equals(rowText(my, 0, R.id.tv_listaddress_name)));

		row(my, 1).findViewById(R.id.radio_listaddress_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除该地址吗", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("地址删除成功");
		waitFor(() -> count(my) == 1);
		assertEquals(1, addresses(uid).size());
		assertEquals("张三丰", addresses(uid).get(0).getFuserName());
	}

	@Test
	public void addWithCityPicker() {
		int uid = loginNewUser();
		address(uid, "张三", "1");
		MyAddrss my = addressScreen(orderScreen());
		click(my, R.id.tv_adddress_right);
		UpdateAddress add = Robolectric.buildActivity(UpdateAddress.class, nextStarted(my)).setup().get();
		type(add, R.id.edit_address_name, "王五");
		type(add, R.id.edit_address_phone, "13912345678");
		pickCity(add, 2, 1);
		assertEquals("广东深圳", text(add, R.id.tv_address_city));
		type(add, R.id.edit_address_detail, "广东省深圳市南山区科技园1号");
		type(add, R.id.edit_address_code, "518000");
		click(add, R.id.lay_adddress_add);
		// The toast text is matched exactly, space included.
		waitForToast("添加 成功");
		assertTrue(add.isFinishing());
		waitFor(() -> count(my) == 2);
		assertEquals("王五", rowText(my, 1, R.id.tv_listaddress_name));
		AdresInfoDTO saved = addresses(uid).get(1);
		assertEquals("13912345678", saved.getFphone());
		assertEquals("广东省深圳市南山区科技园1号", saved.getFaddress());
		assertEquals("0", saved.getFstatus());
		// The postal code is stored as a number, not as the typed text.
		assertEquals(Integer.valueOf(518000), saved.getPostalCode());
	}

	@Test
	public void pickAddressForTheOrder() {
		int uid = loginNewUser();
		AdresInfoDTO home = address(uid, "张三", "1");
		AdresInfoDTO work = address(uid, "李四", "0");
		GoodsOrder order = orderScreen();
		// The order screen opens on the default address.
		assertEquals(home.getFid() + "", text(order, R.id.order_address_id));
		click(order, R.id.lay_address);
		Intent pick = nextStarted(order);
		// The picker is told which address the order holds.
		assertEquals(home.getFid() + "", pick.getStringExtra("addressId"));
		MyAddrss my = addressScreen(pick);
		// Adapter position 2 is row 1, because the pull header sits at position 0.
		list(my).performItemClick(row(my, 1), 2, 2);
		assertTrue(my.isFinishing());
		// The picker's result has to be handed back to the order screen by hand.
		shadowOf(order).receiveResult(pick, shadowOf(my).getResultCode(), shadowOf(my).getResultIntent());
		assertEquals(work.getFid() + "", text(order, R.id.order_address_id));
		assertEquals("李四", text(order, R.id.order_address_user));
		assertEquals("浙江省杭州市西湖路李四", text(order, R.id.order_address_address));
	}

	@Test
	public void formChecksNameFieldsPhoneAndPostalCode() {
		int uid = loginNewUser();
		UpdateAddress add = Robolectric.buildActivity(UpdateAddress.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdateAddress.class)).setup().get();
		click(add, R.id.lay_adddress_add);
		// An empty form is rejected before any field is checked on its own.
		assertEquals("请完善信息", toast());
		type(add, R.id.edit_address_name, "王五");
		type(add, R.id.edit_address_phone, "1391234567");
		pickCity(add, 0, 0);
		assertEquals("北京北京", text(add, R.id.tv_address_city));
		type(add, R.id.edit_address_detail, "北京市东城区1号");
		type(add, R.id.edit_address_code, "10000");
		click(add, R.id.lay_adddress_add);
		// A 10-digit phone is rejected even though the postal code is also wrong, so the phone is
		// checked first.
		assertEquals("请填写正确的手机号码", toast());
		type(add, R.id.edit_address_phone, "13912345678");
		click(add, R.id.lay_adddress_add);
		// A 5-digit postal code is rejected.
		assertEquals("请填写正确的邮政编码", toast());
		assertFalse(add.isFinishing());
		// A rejected form saves nothing.
		assertTrue(addresses(uid).isEmpty());
	}

	/** The order screen (as the goods detail opens it), once it shows the address. */
	private static GoodsOrder orderScreen() {
		GoodsOrder order = Robolectric.buildActivity(GoodsOrder.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsOrder.class).putExtra("from", GoodsOrder.FROMGOODSDETAIL)).setup().get();
		// The order screen fetches the address in the background, so wait until its id shows.
		waitFor(() -> !text(order, R.id.order_address_id).isEmpty());
		return order;
	}

	private static MyAddrss addressScreen(GoodsOrder order) {
		click(order, R.id.lay_address);
		return addressScreen(nextStarted(order));
	}

	private static MyAddrss addressScreen(Intent intent) {
		MyAddrss my = Robolectric.buildActivity(MyAddrss.class, intent).setup().get();
		// The adapter is set only once the list has loaded.
		waitFor(() -> list(my).getAdapter() != null);
		return my;
	}

	private static ListView list(MyAddrss my) {
		return ((PullToRefreshListView) my.findViewById(R.id.listaddress)).getRefreshableView();
	}

	private static int count(MyAddrss my) {
		// The pull header counts as an adapter item, so it is left out of the count.
		return list(my).getAdapter().getCount() - 1;
	}

	/** Row i below the pull header. */
	private static View row(MyAddrss my, int i) {
		// Each call builds a fresh row view without recycling, so it reflects the adapter's data
		// at that moment.
		return list(my).getAdapter().getView(i + 1, null, list(my));
	}

	private static String rowText(MyAddrss my, int i, int id) {
		return ((TextView) row(my, i).findViewById(id)).getText().toString();
	}

	private static boolean isDefault(MyAddrss my, int i) {
		return ((RadioButton) row(my, i).findViewById(R.id.radio_listaddress_default)).isChecked();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the city field, chooses province and city in the popup's picker and confirms. */
	private static void pickCity(UpdateAddress add, int province, int city) {
		click(add, R.id.tv_address_city);
		PopupWindow popup;
		try {
			// The popup is read from the private field poup_city, so renaming that field makes
			// this helper throw.
			Field field = UpdateAddress.class.getDeclaredField("poup_city");
			field.setAccessible(true);
			popup = (PopupWindow) field.get(add);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		assertTrue(popup.isShowing());
		// Child 0 of the picker is the province spinner and child 1 is the city spinner.
		ViewGroup picker = (ViewGroup) popup.getContentView().findViewById(R.id.citypicker);
		((Spinner) picker.getChildAt(0)).setSelection(province);
		// Runs the posted selection handling for the province before the city is chosen.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) picker.getChildAt(1)).setSelection(city);
		shadowOf(Looper.getMainLooper()).idle();
		popup.getContentView().findViewById(R.id.confirm_city).performClick();
		assertFalse(popup.isShowing());
	}
}
