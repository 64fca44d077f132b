/*
 * Tests the order confirmation screen against the stub server. buyNow drives a goods detail's
 * style popup to get the intent that opens the screen, order builds that screen and waits for its
 * address load, and goodsRow renders the first goods line. The tests change quantities and the
 * delivery address, place the order, and then read the stored orders back from the server. They
 * also check the refusals for short stock, an off-sale item and a tampered price, and that no
 * order is left behind by any of them.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MerSourceDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Placing an order on the order screen, and the server's refusals. */
public class OrderPlaceTest extends ShopTest {
	/** The order screen that buy now opens for the goods with the chosen style values. */
	static Intent buyNow(int goodsId, int amount, String... values) {
		// The popup is opened from the buy-now button, but the button clicked inside it carries
		// the add-to-cart id.
		GoodsDetail detail = CartTest.detail(goodsId);
		CartTest.popup(detail, R.id.but_buynow, amount, values).findViewById(R.id.but_addcar).performClick();
		return nextStarted(detail);
	}

	static GoodsOrder order(Intent intent) {
		GoodsOrder order = Robolectric.buildActivity(GoodsOrder.class, intent).setup().get();
		// The load has finished in either case, whether the no-address notice shows or the user
		// line is filled; only then can address assertions be trusted.
		waitFor(() -> order.findViewById(R.id.tv_order_noaddress).getVisibility() == View.VISIBLE
				|| text(order, R.id.order_address_user).length() > 0);
		return order;
	}

	static View goodsRow(GoodsOrder order) {
		ListView list = (ListView) order.findViewById(R.id.listorder_goods);
		// A null convertView builds a fresh row from the adapter's current data, so callers fetch
		// the row again to read values after clicks.
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void orderWithAChosenAddressIsPlaced() {
		int uid = loginNewUser();
		// The last argument marks the address the order screen preselects; the one given "1" is
		// shown first.
		AdresInfoDTO home = address(uid, "张三", "1"), office = address(uid, "李四", "0");
		Intent intent = buyNow(1, 1, "红色", "L");
		GoodsOrder order = order(intent);
		assertEquals("姓名:张三", text(order, R.id.order_address_user));
		assertEquals("地址:" + home.getFaddress(), text(order, R.id.order_address_address));
		View row = goodsRow(order);
		row.findViewById(R.id.ordergoods_jia).performClick();
		row.findViewById(R.id.ordergoods_jia).performClick();
		row.findViewById(R.id.ordergoods_jian).performClick();
		// The quantity goes 1, 2, 3 and back to 2; at 79 each, the total is 2 × 79 = 158.0.
		assertEquals("2", CartTest.text(goodsRow(order), R.id.ordergoods_num));
		assertEquals("总计:￥158.0", text(order, R.id.goodsorder_allprice));

		click(order, R.id.lay_address);
		Intent choose = nextStarted(order);
		assertEquals(MyAddrss.class.getName(), choose.getComponent().getClassName());
		assertEquals("" + home.getFid(), choose.getStringExtra("addressId"));
		MyAddrss addresses = Robolectric.buildActivity(MyAddrss.class, choose).setup().get();
		ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.listaddress)).getRefreshableView();
		// There are three adapter items for two addresses because position 0 is the pull header,
		// so position 2 is the second address.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertTrue(addresses.isFinishing());
		// Robolectric records starts without launching them, so the finished chooser's result code
		// and intent are handed to the order screen by hand.
		shadowOf(order).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("李四", text(order, R.id.order_address_user));

		click(order, R.id.btn_order_fukuan);
		waitForToast("订单提交成功");
		assertEquals(AllOrder.class.getName(), nextStarted(order).getComponent().getClassName());
		List<AddOrderInfoDTO> orders = orders(uid);
		assertEquals(1, orders.size());
		// The stored order keeps the address chosen last and the quantity set on the row.
		assertEquals(office.getFid(), orders.get(0).getFaddrId());
		assertEquals(2, (int) orders.get(0).getMerinfos().get(0).getFnum());
		assertEquals(2, (int) orders.get(0).getMerinfos().get(0).getFmerSourceCode());
	}

	@Test
	public void orderWithoutAddressAddsOneFirst() {
		int uid = loginNewUser();
		GoodsOrder order = order(buyNow(5, 1, "白色", "标准款"));
		assertEquals("请填写收货地址", text(order, R.id.tv_order_noaddress));
		assertEquals(View.GONE, order.findViewById(R.id.lay_order_address).getVisibility());
		click(order, R.id.btn_order_fukuan);
		assertEquals("请选择收货地址", toast());

		click(order, R.id.lay_address);
		Intent add = nextStarted(order);
		assertEquals(UpdateAddress.class.getName(), add.getComponent().getClassName());
		assertEquals(1, add.getIntExtra("flag", 0));
		UpdateAddress form = Robolectric.buildActivity(UpdateAddress.class, add).setup().get();
		((EditText) form.findViewById(R.id.edit_address_name)).setText("王五");
		((EditText) form.findViewById(R.id.edit_address_phone)).setText("13912345678");
		click(form, R.id.tv_address_city);
		// The city is set through a popup window, confirmed as soon as it opens.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.confirm_city).performClick();
		((EditText) form.findViewById(R.id.edit_address_detail)).setText("体育西路2号");
		((EditText) form.findViewById(R.id.edit_address_code)).setText("510000");
		click(form, R.id.lay_adddress_add);
		waitFor(form::isFinishing);
		shadowOf(order).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(View.VISIBLE, order.findViewById(R.id.lay_order_address).getVisibility());
		assertEquals("王五", text(order, R.id.order_address_user));

		click(order, R.id.btn_order_fukuan);
		waitForToast("订单提交成功");
		List<AddOrderInfoDTO> orders = orders(uid);
		assertEquals(1, orders.size());
		assertEquals("99", orders.get(0).getForPrice());
		assertEquals(text(order, R.id.order_address_id), "" + orders.get(0).getFaddrId());
	}

	@Test
	public void shortStockOffSaleAndStalePriceAreRefused() {
		int uid = loginNewUser();
		address(uid, "张三", "1");
		// Putting stock + 1 of this source into the cart makes the order exceed the stock whatever
		// that stock is.
		int stock = CartTest.stock(1, 3);
		CartTest.addToServerCart(uid, 3, stock + 1);
		CartTest.addToServerCart(uid, 11, 1);
		Car car = CartTest.car();
		CartTest.check(car, 2);
		click(car, R.id.car_js);
		GoodsOrder order = order(nextStarted(car));
		// The float product matches the screen's formatting; a stock of 5, for example, gives
		// "总计:￥474.0".
		assertEquals("总计:￥" + 79f * (stock + 1), text(order, R.id.goodsorder_allprice));
		click(order, R.id.btn_order_fukuan);
		waitForToast("抱歉,纯棉短袖T恤库存不足,请修改购买数量");
		goodsRow(order).findViewById(R.id.ordergoods_jian).performClick();
		// Minus brings stock + 1 down to stock, and plus must stop there: with a stock of 5 the
		// row reads 5, not 6, and with a stock of 0 it stays at the floor of 1.
		goodsRow(order).findViewById(R.id.ordergoods_jia).performClick();
		assertEquals("" + Math.max(1, stock), CartTest.text(goodsRow(order), R.id.ordergoods_num));
		assertEquals("总计:￥" + 79f * Math.max(1, stock), text(order, R.id.goodsorder_allprice));

		// The same cart screen is reused, and rows 2 and 4 are toggled before the second checkout.
		CartTest.check(car, 2);
		CartTest.check(car, 4);
		click(car, R.id.car_js);
		order = order(nextStarted(car));
		click(order, R.id.btn_order_fukuan);
		waitForToast("抱歉,智能手机 128GB已下架");

		Intent intent = buyNow(1, 1, "红色", "M");
		((MerSourceDTO) intent.getSerializableExtra("source")).setFavPrice("69");
		// The price was lowered inside the intent before the screen read it, so the client's total
		// no longer agrees with the server's check.
		order = order(intent);
		click(order, R.id.btn_order_fukuan);
		waitForToast("抱歉,订单价格核算出错");
		assertEquals(0, orders(uid).size());
	}

	@Test
	public void centPricesAreTotalledExactly() {
		int uid = loginNewUser();
		address(uid, "张三", "1");
		// Three items must be stored as exactly "1019.7", which is 3 × 339.9 with no binary
		// rounding residue in the sum.
		GoodsOrder order = order(buyNow(3, 3, "白色", "降噪版"));
		click(order, R.id.btn_order_fukuan);
		waitForToast("订单提交成功");
		assertEquals("1019.7", orders(uid).get(0).getForPrice());
	}
}
