/*
 * Drives the goods detail's add-to-cart and buy-now popup and the cart tab under Robolectric,
 * checking both what the screens show and what the server ends up storing. The helpers open each
 * screen the way the app does: the detail from a goods id extra, and the cart from the Intent the
 * main screen's "car" tab spec carries. They then wait for the asynchronous loads before anything
 * reads a view. Cart rows are written and read straight at the server through call with numeric
 * codes, so a test can seed a cart without the UI and can confirm that a UI action reached the
 * server. Every test except the image test begins with a freshly registered user.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.bean.CarItem;
import com.gx.business.bean.ListCarGoodsBean;
import com.gx.business.protocol.dto.MerCartDTO;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerSourceDTO;
import com.gx.business.protocol.dto.MerSourceResultDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The goods detail's add-to-cart / buy-now popup, and the cart tab. */
public class CartTest extends ShopTest {
	/** Opens the goods detail as the search results do. */
	static GoodsDetail detail(int goodsId) {
		// The id goes in as a string extra, so 1 becomes "1"; CatalogTest sees the goods results
		// put the id the same way.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class).putExtra("goodsId", "" + goodsId);
		GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, intent).setup().get();
		// The goods id field stays empty until the detail has loaded, so waiting on it keeps the
		// popup clicks from landing on an unloaded screen.
		waitFor(() -> !text(detail, R.id.tv_goodsid_detail).isEmpty());
		return detail;
	}

	/** Opens the popup through the given button, taps the style values and taps + until the amount. */
	static View popup(GoodsDetail detail, int button, int amount, String... values) {
		click(detail, button);
		// The popup is taken as the application's latest popup window, so this must run straight
		// after the click that shows it.
		View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The style rows fill lay_goodsattr asynchronously; tapping before they exist would make
		// find return null and the click throw.
		waitFor(() -> ((ViewGroup) view.findViewById(R.id.lay_goodsattr)).getChildCount() > 0);
		// Values are tapped in the order given, each on the first matching TextView that find
		// meets.
		for (String value : values)
			find(view, value).performClick();
		// The amount starts at 1, so + is tapped amount - 1 times: amount 3 taps twice, and amount
		// 1 or less taps none.
		for (int i = 1; i < amount; i++)
			view.findViewById(R.id.but_add).performClick();
		return view;
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * TextView, buttons included, whose text equals the string exactly; it answers null when
	 * nothing matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		// The instanceof test sits in the loop condition, so a plain view ends the loop without
		// any cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The stock the server now holds for a source. */
	static int stock(int goodsId, int sourceId) {
		// Only the goods id is set on the request sent with code 2017.
		MerCoreDTO goods = new MerCoreDTO();
		goods.setFid(goodsId);
		// The answer's message data is JSON text listing the goods' sources; the loop returns
		// fstock of the source whose fid matches, and a goods with no such source fails the test
		// through the AssertionError.
		MerSourceResultDTO result = JSON.parseObject(call(2017, goods, null, 0).getMsgData().toString(),
				MerSourceResultDTO.class);
		for (MerSourceDTO source : result.getSourceList())
			if (source.getFid() == sourceId)
				return source.getFstock();
		throw new AssertionError();
	}

	static List<MerCartDTO> serverCart(int uid) {
		// Reads the user's cart from the server with code 2023, as a list of MerCartDTO.
		return JSON.parseArray(call(2023, uid, null, 0).getMsgData().toString(), MerCartDTO.class);
	}

	static void addToServerCart(int uid, int sourceId, int amount) {
		// Writes a cart row for the user, source and amount straight to the server with code 2029,
		// bypassing the UI; the answer is ignored.
		MerCartDTO car = new MerCartDTO();
		car.setFuid(uid);
		car.setFsourceId(sourceId);
		car.setFmerAmout(amount);
		call(2029, car, null, 0);
	}

	/** The cart tab, started with the Intent the main screen gives it, once its list is loaded. */
	static Car car() {
		Car car = carTab().get();
		// The list gets its adapter only once the cart has loaded, so the tests never read rows
		// from an empty shell.
		waitFor(() -> list(car).getAdapter() != null);
		return car;
	}

	static ActivityController<Car> carTab() {
		// A main screen is built only to read the Intent its "car" tab spec holds, so the cart
		// starts with the same extras it gets inside the tabs.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("car")).getContentAsIntent();
		// The controller is returned rather than the activity so that tests can drive pause, stop,
		// restart and destroy themselves.
		return Robolectric.buildActivity(Car.class, intent).setup();
	}

	/** Pulls the cart's list down to refresh it. */
	static void pull(Car car) {
		PullToRefreshListView pull = (PullToRefreshListView) car.findViewById(R.id.listcar);
		// A synthetic drag: down at y 10, a move to y 100 after 50 ms, and up at 100 ms, which is
		// a 90 px pull from the top of the list; callers then wait for the refreshed rows.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	static long cartListeners() {
		// Counts the registered receivers whose filter has the "updateCar" action; the lifecycle
		// test expects 1 while the cart lives and 0 after destroy.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getIntentFilter().hasAction("updateCar")).count();
	}

	static ListView list(Car car) {
		// Position 0 of this inner list is the pull-to-refresh header, which is why rows and check
		// count from 1.
		return ((PullToRefreshListView) car.findViewById(R.id.listcar)).getRefreshableView();
	}

	/** The cart's rows (after the refresh header) as the user reads them. */
	static String rows(Car car) {
		StringBuilder rows = new StringBuilder();
		ListView list = list(car);
		// Starting at 1 skips the header; an empty cart gives "". A row without car_item_name is a
		// store section and shows as its store name, while a goods row shows as "name attr price
		// num". The rows are joined with " | ".
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row from the adapter each time, so the text does
			// not depend on what is on screen.
			View row = list.getAdapter().getView(i, null, list);
			rows.append(i > 1 ? " | " : "").append(
					row.findViewById(R.id.car_item_name) == null ? text(row, R.id.car_section_storename)
							: text(row, R.id.car_item_name) + " " + text(row, R.id.car_item_attr) + " "
									+ text(row, R.id.car_item_price) + " " + text(row, R.id.car_item_num));
		}
		return rows.toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the check box of a cart row (position 1 is the first row). */
	static void check(Car car, int position) {
		// Positions follow the adapter, so a position may be a store section; that row has no item
		// check box and its section check box is tapped instead.
		View row = list(car).getAdapter().getView(position, null, list(car));
		View check = row.findViewById(R.id.car_item_check);
		(check != null ? check : row.findViewById(R.id.car_section_check)).performClick();
	}

	/** A finger tap: down and up, so that the view is pressed while it clicks. */
	static void tap(View view) {
		// Down then up at (1, 1), 50 ms apart, so the view goes through a real press before its
		// click, unlike performClick.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> true);
	}

	static Login login(Intent intent, String phone) {
		// Fills the phone and the base class's PASSWORD, then taps login without waiting; callers
		// wait for finishing or read the next started screen themselves.
		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
		click(login, R.id.but_login);
		return login;
	}

	/** Registers a new user at the server and logs out; answers its phone. */
	static String loggedOutNewUser() {
		loginNewUser();
		// The phone is read from the userInfo preferences under "username" before the commit
		// clears that file, and the clearing is what leaves the app logged out.
		String phone = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("username", null);
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().clear().commit();
		return phone;
	}

	@Test
	public void addToCartReachesTheServerAndTheOpenCart() {
		int uid = loginNewUser();
		// The cart is opened before the add, so the rows checked below show the open cart being
		// updated rather than freshly loaded.
		Car car = car();
		assertEquals("", rows(car));
		GoodsDetail detail = detail(1);
		// Only the colour is chosen, so the first add below is refused with the
		// incomplete-attributes toast.
		View popup = popup(detail, R.id.but_addcars, 1, "红色");
		assertEquals("加入购物车", text(popup, R.id.poup_buy_title));
		// The popup's background must be a transparent ColorDrawable; any other drawable type
		// fails the cast.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getBackground()).getColor());
		popup.findViewById(R.id.but_addcar).performClick();
		assertEquals("请选择完整的属性", toast());
		find(popup, "M").performClick();
		// The stock label is compared with the server's live stock for source 1, so the
		// expectation follows whatever the server holds.
		assertEquals("(库存" + stock(1, 1) + "件)", text(popup, R.id.tv_addcar_goodsstock));
		popup.findViewById(R.id.but_add).performClick();
		assertEquals("2", text(popup, R.id.tv_goodsnum));
		popup.findViewById(R.id.but_addcar).performClick();
		waitForToast("添加购物车成功");
		// The rows become non-empty only once the added goods reaches the already open cart.
		waitFor(() -> rows(car).length() > 0);
		assertEquals("潮流服饰旗舰店 | 纯棉短袖T恤 颜色:红色;尺码:M ￥79 x2", rows(car));
		List<MerCartDTO> cart = serverCart(uid);
		assertEquals(1, cart.size());
		// The server row must point at source 1 with amount 2, the single + tap above.
		assertEquals(1, (int) cart.get(0).getFsourceId());
		assertEquals(2, (int) cart.get(0).getFmerAmout());
	}

	@Test
	public void popupKeepsChoiceAndAmountWithinWhatExists() {
		loginNewUser();
		// Goods 2 in grey XL shows a stock of 0, and adding it is refused with the same toast as
		// an incomplete choice.
		View popup = popup(detail(2), R.id.but_addcars, 1, "灰色", "XL");
		assertEquals("(库存0件)", text(popup, R.id.tv_addcar_goodsstock));
		popup.findViewById(R.id.but_addcar).performClick();
		assertEquals("请选择完整的属性", toast());
		int stock = stock(1, 3);
		// The + button is tapped stock + 1 times, so the amount must stop at the stock; the
		// Math.max covers stock 0, where it stays 1. For example, stock 5 gives amount 7, six
		// taps, and an expected "5".
		popup = popup(detail(1), R.id.but_addcars, stock + 2, "白色", "M");
		assertEquals("" + Math.max(1, stock), text(popup, R.id.tv_goodsnum));
	}

	@Test
	public void chosenValueShowsItsImageWhereTheSourceNameBeginsWithIt() {
		View popup = popup(detail(5), R.id.but_addcars, 1, "白色");
		// String.valueOf turns a null URI into "null", so a missing image fails the assertion with
		// a message instead of throwing.
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) popup.findViewById(R.id.img_addcar_goodsimg));
		assertTrue(loading, String.valueOf(loading).startsWith("https://api.example:85/img/goods5_2.png"));
	}

	@Test
	public void addToCartLoggedOutGoesThroughLogin() {
		String phone = loggedOutNewUser();
		GoodsDetail detail = detail(1);
		popup(detail, R.id.but_addcars, 1, "白色", "L").findViewById(R.id.but_addcar).performClick();
		// Logged out, the add starts Login with flag 7 instead of adding anything.
		Intent next = nextStarted(detail);
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("flag", 0));
		Login login = login(next, phone);
		// Only after Login finishes must an "updateCar" broadcast appear and the server cart hold
		// source 4, the white L chosen before login; the uid comes from the "id" preference the
		// login wrote.
		waitFor(login::isFinishing);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "updateCar".equals(i.getAction())));
		List<MerCartDTO> cart = serverCart(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getInt("id", 0));
		assertEquals(1, cart.size());
		assertEquals(4, (int) cart.get(0).getFsourceId());
	}

	@Test
	public void buyNowOpensTheOrderScreen() {
		loginNewUser();
		GoodsDetail detail = detail(1);
		// Two of the red L, which the intent below carries as source fid 2 with amount 2.
		View popup = popup(detail, R.id.but_buynow, 2, "红色", "L");
		assertEquals("立即购买", text(popup, R.id.poup_buy_title));
		popup.findViewById(R.id.but_addcar).performClick();
		Intent next = nextStarted(detail);
		assertEquals(GoodsOrder.class.getName(), next.getComponent().getClassName());
		assertEquals(GoodsOrder.FROMGOODSDETAIL, next.getIntExtra("from", -1));
		assertEquals(2, (int) ((MerSourceDTO) next.getSerializableExtra("source")).getFid());
		assertEquals(2, (int) ((MerCartDTO) next.getSerializableExtra("car")).getFmerAmout());
		GoodsOrder order = OrderPlaceTest.order(next);
		assertEquals("商家:潮流服饰旗舰店", text(order, R.id.order_storename));
		// The total is 79 x 2 = 158.0.
		assertEquals("总计:￥158.0", text(order, R.id.goodsorder_allprice));
		View row = ((ListView) order.findViewById(R.id.listorder_goods)).getAdapter().getView(0, null, null);
		assertEquals("纯棉短袖T恤 颜色:红色;尺码:L ￥79 2", text(row, R.id.ordergoods_name) + " "
				+ text(row, R.id.ordergoods_attr) + " " + text(row, R.id.ordergoods_price) + " " + text(row, R.id.ordergoods_num));
	}

	@Test
	public void buyNowLoggedOutGoesThroughLogin() {
		String phone = loggedOutNewUser();
		GoodsDetail detail = detail(1);
		popup(detail, R.id.but_buynow, 1, "白色", "L").findViewById(R.id.but_addcar).performClick();
		// Buy-now sends Login flag 5, where add-to-cart sends 7; after login the Login screen
		// itself starts the order and finishes.
		Intent next = nextStarted(detail);
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("flag", 0));
		Login login = login(next, phone);
		Intent order = nextStarted(login);
		assertEquals(GoodsOrder.class.getName(), order.getComponent().getClassName());
		assertEquals(4, (int) ((MerSourceDTO) order.getSerializableExtra("source")).getFid());
		assertEquals(GoodsOrder.FROMGOODSDETAIL, order.getIntExtra("from", -1));
		assertTrue(login.isFinishing());
	}

	@Test
	public void cartListsByStoreTotalsTheCheckedGoodsAndChecksOut() {
		int uid = loginNewUser();
		addToServerCart(uid, 1, 2);
		addToServerCart(uid, 5, 3);
		Car car = car();
		assertEquals("潮流服饰旗舰店 | 纯棉短袖T恤 颜色:红色;尺码:M ￥79 x2 | 商务长袖衬衫 颜色:蓝色;尺码:L ￥159 x3", rows(car));
		// Added after the cart is open, the earphones appear only after the pull, under the second
		// store's header.
		addToServerCart(uid, 8, 1);
		pull(car);
		waitFor(() -> rows(car).endsWith("数码生活馆 | 蓝牙无线耳机 颜色:黑色;版本:标准版 ￥299 x1"));

		// With nothing ticked, checkout is refused with a toast.
		click(car, R.id.car_js);
		assertEquals("请选择要结算的商品", toast());
		// Rows are 1 store A, 2 T-shirt, 3 shirt, 4 store B, 5 earphones. Ticking 3 gives 159 x 3
		// = 477; ticking the store at 1 adds the T-shirt's 79 x 2 = 635; select-all adds 299 =
		// 934.
		check(car, 3);
		assertEquals("￥477.0元", text(car, R.id.tv_car_allprice_value));
		assertEquals(View.GONE, car.findViewById(R.id.tv_car_oldprice).getVisibility());
		check(car, 1);
		assertEquals("￥635.0元", text(car, R.id.tv_car_allprice_value));
		assertEquals(View.VISIBLE, car.findViewById(R.id.tv_car_oldprice).getVisibility());
		// The saving is (99 - 79) x 2 = 40 from the T-shirt's original price of 99, and it shows
		// only once a goods with a saving is ticked.
		assertEquals("为您节省40.0元", text(car, R.id.tv_car_oldprice));
		CheckBox all = (CheckBox) car.findViewById(R.id.selectall);
		assertFalse(all.isChecked());
		// Select-all is tapped with touch events rather than clicked.
		tap(all);
		assertEquals("￥934.0元", text(car, R.id.tv_car_allprice_value));
		click(car, R.id.car_js);
		// Goods from two stores are refused at checkout.
		assertEquals("暂不支持多家店铺同时下单,请重新选择", toast());
		// Unticking store B's section at position 4 leaves only store A ticked and clears
		// select-all.
		check(car, 4);
		assertFalse(all.isChecked());
		click(car, R.id.car_js);
		Intent next = nextStarted(car);
		assertEquals(GoodsOrder.class.getName(), next.getComponent().getClassName());
		assertEquals(GoodsOrder.FROMCAR, next.getIntExtra("from", -1));
		// The order gets store A's name on the car extra and its two ticked goods in listGoods.
		assertEquals("潮流服饰旗舰店", ((MerCartDTO) next.getSerializableExtra("car")).getStoreName());
		@SuppressWarnings("unchecked")
		List<ListCarGoodsBean> goods = (List<ListCarGoodsBean>) next.getSerializableExtra("listGoods");
		assertEquals(2, goods.size());
	}

	@Test
	public void cartListsEachStoresGoodsUnderItsOwnHeader() {
		int uid = loginNewUser();
		// Added in the order 5, 10, 1 across two stores, the rows still come grouped by store:
		// both of store A's goods under its header, then store B's.
		addToServerCart(uid, 5, 1);
		addToServerCart(uid, 10, 2);
		addToServerCart(uid, 1, 1);
		assertEquals("潮流服饰旗舰店 | 商务长袖衬衫 颜色:蓝色;尺码:L ￥159 x1 | 纯棉短袖T恤 颜色:红色;尺码:M ￥79 x1"
				+ " | 数码生活馆 | 蓝牙无线耳机 颜色:白色;版本:标准版 ￥299 x2", rows(car()));
	}

	@Test
	public void refreshListsGoodsWhoseSourceIsGone() {
		int uid = loginNewUser();
		Car car = car();
		// A cart row for goods 2 with source 99, a source the test takes to be gone; after the
		// pull the goods must still be listed under its store, and only the row's start is
		// checked.
		MerCartDTO gone = new MerCartDTO();
		gone.setFuid(uid);
		gone.setFmerId(2);
		gone.setFsourceId(99);
		gone.setFmerAmout(1);
		call(2029, gone, null, 0);
		pull(car);
		waitFor(() -> rows(car).startsWith("潮流服饰旗舰店 | 商务长袖衬衫 "));
	}

	@Test
	public void stoppedCartIsRefreshedAfterAnAddAndListensOnce() {
		loginNewUser();
		// The controller is kept so the test can stop the cart while the detail covers it.
		ActivityController<Car> tab = carTab();
		Car car = tab.get();
		waitFor(() -> list(car).getAdapter() != null);
		// the goods detail covers the tabs while the goods is added
		tab.pause().stop();
		// The add happens while the cart is stopped, yet its rows must still update.
		popup(detail(1), R.id.but_addcars, 1, "红色", "M").findViewById(R.id.but_addcar).performClick();
		waitFor(() -> rows(car).length() > 0);
		// After restart and resume exactly one "updateCar" receiver is registered, and destroy
		// must leave none.
		tab.restart().resume();
		assertEquals(1, cartListeners());
		tab.pause().stop().destroy();
		assertEquals(0, cartListeners());
	}

	@Test
	public void recycledRowOfGoodsWithNoImageShowsNoImage() {
		int uid = loginNewUser();
		// The rows are 1 store, 2 T-shirt, 3 shirt. The shirt's image is cleared, the T-shirt row
		// is built and left to load its image, and that same row is then reused for the shirt,
		// which must drop the old drawable.
		addToServerCart(uid, 1, 1);
		addToServerCart(uid, 5, 1);
		ListView list = list(car());
		((CarItem) list.getAdapter().getItem(3)).goods.goodsImg = null;
		View row = list.getAdapter().getView(2, null, list);
		ImageView img = (ImageView) row.findViewById(R.id.car_item_img);
		waitFor(() -> img.getDrawable() != null);
		list.getAdapter().getView(3, row, list);
		assertNull(img.getDrawable());
	}

	@Test
	public void onlyTheTickedSizeOfAGoodsIsTotalled() {
		int uid = loginNewUser();
		// Sources 1 and 2 are two sizes of the same T-shirt at rows 2 and 3. Ticking row 3 totals
		// 79 x 2 = 158, and row 2 must stay unticked.
		addToServerCart(uid, 1, 1);
		addToServerCart(uid, 2, 2);
		Car car = car();
		check(car, 3);
		assertEquals("￥158.0元", text(car, R.id.tv_car_allprice_value));
		assertFalse(((CheckBox) list(car).getAdapter().getView(2, null, list(car)).findViewById(R.id.car_item_check)).isChecked());
	}
}
