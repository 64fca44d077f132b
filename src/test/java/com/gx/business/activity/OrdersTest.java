/*
 * Covers the order list, order detail, assessment and return screens against the stub server.
 * Orders are created directly through server calls in placeOrder and read back with orders(uid).
 * List rows are rendered through the pull-to-refresh list's adapter, offset past its header, and
 * the texts of their visible buttons are joined in BUTTONS order. The stub server has no messages
 * for paying, shipping or receipt, so detailScreen rewrites the two state fields of the order
 * inside the intent before the detail screen is built. The last test drives ListAllOrderAdapter
 * through every state pair while reusing one row view.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.adapter.ListAllOrderAdapter;
import com.gx.business.protocol.dto.AddMerSourceDTO;
import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.CommentListDTO;
import com.gx.business.protocol.dto.InDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

/** The order list (cancel, delete, pull to refresh), order detail, assessing and returning an item. */
public class OrdersTest extends ShopTest {
	/**
	 * The order of this array fixes the order of the texts that buttons() joins, so every expected
	 * button string follows it.
	 */
	private static final int[] BUTTONS = { R.id.allorder_btn_fk, R.id.allorder_btn_txfh, R.id.allorder_btn_ckwl,
			R.id.allorder_btn_qrsh, R.id.allorder_btn_pj, R.id.allorder_btn_zp, R.id.allorder_btn_scdd,
			R.id.allorder_btn_qxdd, R.id.allorder_btn_sqsh };

	@Test
	public void listCancelDeleteAndPullToRefresh() {
		int uid = loginNewUser();
		int addr = address(uid, "张三", "1").getFid();
		placeOrder(uid, addr);
		AllOrder all = orderScreen();
		assertEquals(1, count(all));
		assertEquals(orders(uid).get(0).getFstoreName(), rowText(all, 0, R.id.tv_allorder_storename));
		assertEquals("待付款", rowText(all, 0, R.id.tv_allorder_status));
		assertEquals("￥99", rowText(all, 0, R.id.allorder_goodallprice));
		// A new order has both of its states at "0"; this matches the "0"/"0" row of the state
		// table in orderStatesDecideStatusAndButtons.
		assertEquals("付款 取消订单", buttons(row(all, 0)));

		row(all, 0).findViewById(R.id.allorder_btn_qxdd).performClick();
		// The dialog message ends in a trailing space and has to match exactly.
		confirm("您确定要取消此订单吗 ");
		waitForToast("订单取消成功");
		// The row changes only after the server answers, so its status is polled instead of read
		// once.
		waitFor(() -> "交易关闭".equals(rowText(all, 0, R.id.tv_allorder_status)));
		assertEquals("删除订单", buttons(row(all, 0)));
		// The server stores the cancelled order with fstatus "1" and fbizStatus unchanged, which
		// is the "0"/"1" row of the state table.
		assertEquals("1", orders(uid).get(0).getFstatus());

		row(all, 0).findViewById(R.id.allorder_btn_scdd).performClick();
		confirm("您确定要删除此订单吗 ");
		waitForToast("订单删除成功");
		assertEquals(0, count(all));
		assertTrue(orders(uid).isEmpty());

		// This order is created behind the screen's back, so it appears only once the list
		// refreshes.
		placeOrder(uid, addr);
		PullToRefreshListView pull = (PullToRefreshListView) all.findViewById(R.id.listallorder);
		long t = SystemClock.uptimeMillis();
		// A 140-pixel downward drag from near the top, pressed at y 10 and released at y 150,
		// starts the pull refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 150, 0));
		waitFor(() -> count(all) == 1);
		assertEquals("待付款", rowText(all, 0, R.id.tv_allorder_status));
	}

	@Test
	public void orderDetailShowsAddressAndGoods() {
		login(PHONE, PASSWORD);
		AllOrder all = orderScreen();
		assertEquals(2, count(all));
		assertEquals("待发货", rowText(all, 0, R.id.tv_allorder_status));
		assertEquals("交易成功", rowText(all, 1, R.id.tv_allorder_status));
		row(all, 1).performClick();
		// The started intent is built into an activity by hand, because Robolectric only records
		// it.
		OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, nextStarted(all)).setup().get();
		waitFor(() -> "小明".equals(text(detail, R.id.order_address_user)));
		assertEquals(PHONE, text(detail, R.id.order_address_phone));
		assertEquals("广东省广州市天河区体育西路1号", text(detail, R.id.order_address_address));
		assertEquals("GX202401010001", text(detail, R.id.order_no));
		assertEquals("￥317", text(detail, R.id.order_allprice));
		assertEquals(rowText(all, 1, R.id.tv_allorder_storename), text(detail, R.id.order_storename));
		assertEquals(2, goods(detail).getAdapter().getCount());
		View first = goodsRow(detail, 0), second = goodsRow(detail, 1);
		assertEquals("纯棉短袖T恤", ((TextView) first.findViewById(R.id.orderdetail_goods_name)).getText().toString());
		assertEquals("数量:2", ((TextView) first.findViewById(R.id.orderdetail_goods_num)).getText().toString());
		assertEquals("商务长袖衬衫", ((TextView) second.findViewById(R.id.orderdetail_goods_name)).getText().toString());
		// the first item is commented already, the second not; both may still be returned
		assertEquals(View.GONE, first.findViewById(R.id.orderdetail_btn_pj).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.orderdetail_btn_pj).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.orderdetail_btn_th).getVisibility());
	}

	@Test
	public void assessBoughtItem() {
		int uid = loginNewUser();
		placeOrder(uid, address(uid, "张三", "1").getFid());
		// shipping and receipt happen at the shop, the stub server has no message for them
		OrderDetail detail = detailScreen("2", "2");
		goodsRow(detail, 0).findViewById(R.id.orderdetail_btn_pj).performClick();
		OrderAssess assess = Robolectric.buildActivity(OrderAssess.class, nextStarted(detail)).setup().get();
		assertEquals("LED护眼台灯", text(assess, R.id.orderassess_title));
		assertEquals("￥99", text(assess, R.id.orderassess_price));
		assertEquals("￥129", text(assess, R.id.orderassess_oldprice));
		// All four rating bars are set to 4; the comment lookup below expects grade 4.
		for (int id : new int[] { R.id.grade_server, R.id.grade_send, R.id.grade_logistics, R.id.assess_description })
			((RatingBar) assess.findViewById(id)).setRating(4);
		// Appending the uid makes the text unique, so the match below finds this run's comment and
		// no earlier one.
		String content = "灯光柔和,很好用 " + uid;
		((EditText) assess.findViewById(R.id.orderassess_content)).setText(content);
		click(assess, R.id.btn_orderassess);
		waitForToast("评价成功");
		assertEquals(AllOrder.class.getName(), nextStarted(assess).getComponent().getClassName());

		InDTO query = new InDTO();
		query.setFmer_id(5);
		query.setPagedto(page(1000));
		// Message 3025 returns the comment list for goods 5; one page of 1000 keeps the new
		// comment from being cut off by paging.
		CommentListDTO comments = JSON.parseObject(call(3025, query, null, uid).getMsgData().toString(),
				CommentListDTO.class);
		assertTrue(comments.getSmallList().stream()
				.anyMatch(c -> content.equals(c.getFcontent()) && c.getFrating_grade() == 4));
		// Once assessed, the item's comment status becomes "2".
		assertEquals("2", orders(uid).get(0).getMerinfos().get(0).getFcommentStatus());
	}

	@Test
	public void returnItemWithPhotos() throws Exception {
		int uid = loginNewUser();
		placeOrder(uid, address(uid, "张三", "1").getFid());
		// paid, waiting for delivery: payment happens outside the app, the stub server has no message for it
		OrderDetail detail = detailScreen("1", "0");
		goodsRow(detail, 0).findViewById(R.id.orderdetail_btn_th).performClick();
		ReturnGoods back = Robolectric.buildActivity(ReturnGoods.class, nextStarted(detail)).setup().get();
		// The limit equals the 99 paid for the single lamp in the order.
		assertEquals("最多退款99元", text(back, R.id.tv_returm_money_max));
		// Empty fields are checked in a fixed order, refund type then reason then amount, and each
		// toast names the first one that is missing.
		click(back, R.id.btn_returngoods);
		assertEquals("请选择退款类型", toast());
		click(back, R.id.lay_tuikuan);
		click(back, R.id.btn_returngoods);
		assertEquals("请选择退款原因", toast());
		click(back, R.id.lay_reason);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		assertEquals("商品质量问题", text(back, R.id.tv_return_reason_value));
		click(back, R.id.btn_returngoods);
		assertEquals("请输入退款金额", toast());
		((EditText) back.findViewById(R.id.edit_return_money)).setText("50");

		// a photo from an album whose provider has no row for it: the uri's path stands in
		Uri picked = Uri.parse("content://com.example.album/photo/7");
		// A cursor with only the DATA column and no rows makes the path lookup find nothing, and
		// the registered empty stream gives reads of the uri something to open; the screen then
		// shows the uri's own path.
		RoboCursor none = new RoboCursor();
		none.setColumnNames(List.of(MediaStore.Images.Media.DATA));
		none.setResults(new Object[0][]);
		shadowOf(back.getContentResolver()).setCursor(picked, none);
		shadowOf(back.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[0]));
		click(back, R.id.img_return_add1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		Intent album = shadowOf(back).getNextStartedActivityForResult().intent;
		shadowOf(back).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("/photo/7", text(back, R.id.imgpath1));
		// The album photo is deleted again so that all three slots start empty for the camera
		// loop.
		click(back, R.id.return_img_delete1);

		int[] adds = { R.id.img_return_add1, R.id.img_return_add2, R.id.img_return_add3 };
		int[] images = { R.id.return_img1, R.id.return_img2, R.id.return_img3 };
		int[] paths = { R.id.imgpath1, R.id.imgpath2, R.id.imgpath3 };
		// No camera runs, so the test writes a 40 × 30 JPEG to the output file the app named and
		// returns RESULT_OK with no data.
		for (int i = 0; i < 3; i++) {
			click(back, adds[i]);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机
			Intent camera = shadowOf(back).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			shadowOf(back).receiveResult(camera, Activity.RESULT_OK, null);
			assertEquals(View.VISIBLE, back.findViewById(images[i]).getVisibility());
			// A filled slot shows its image and hides its add button, and its path label holds the
			// file that is uploaded later.
			assertEquals(View.GONE, back.findViewById(adds[i]).getVisibility());
			assertEquals(photo.getPath(), text(back, paths[i]));
		}
		click(back, R.id.btn_returngoods);
		waitForToast("退货申请成功");
		AddOrderInfoDTO order = orders(uid).get(0);
		// After a successful return the order's fbizStatus is "3" and the item's fbackStatus is
		// "2"; in the state table "3"/"0" reads 退货申请中.
		assertEquals("3", order.getFbizStatus());
		assertEquals("2", order.getMerinfos().get(0).getFbackStatus());
	}

	@Test
	public void returnPhotoUploadFailureIsShown() throws Exception {
		loginNewUser();
		// No order is needed here: the return form is opened with a bare intent, and only its
		// photo upload is expected to fail.
		ReturnGoods back = Robolectric.buildActivity(ReturnGoods.class,
				new Intent(RuntimeEnvironment.getApplication(), ReturnGoods.class)).setup().get();
		click(back, R.id.lay_tuikuan);
		click(back, R.id.lay_reason);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		((EditText) back.findViewById(R.id.edit_return_money)).setText("50");
		click(back, R.id.img_return_add1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机
		Intent camera = shadowOf(back).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(back).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(photo.delete()); // the photo is gone before the upload reads it
		click(back, R.id.btn_returngoods);
		waitForToast("图片上传失败");
	}

	@Test
	public void orderStatesDecideStatusAndButtons() {
		// One real order of the seeded user serves as a template, and only its two state fields
		// change from case to case.
		AddOrderInfoDTO order = orders(login(PHONE, PASSWORD)).get(0);
		List<AddOrderInfoDTO> list = new ArrayList<>(List.of(order));
		ListAllOrderAdapter adapter = new ListAllOrderAdapter(RuntimeEnvironment.getApplication(), list);
		// Each case holds fbizStatus, fstatus, the expected label and the visible buttons in
		// BUTTONS order; an empty string means that no button shows.
		String[][] states = { { "1", "0", "待发货", "提醒发货 申请售后" }, { "0", "0", "待付款", "付款 取消订单" },
				{ "2", "0", "待收货", "查看物流 确认收货 申请售后" }, { "0", "1", "交易关闭", "删除订单" },
				{ "2", "2", "交易成功", "评价 申请售后" }, { "2", "3", "交易成功", "追评 申请售后" },
				{ "1", "1", "交易关闭", "申请售后" }, { "3", "0", "退货申请中", "" }, { "3", "3", "退货成功", "" } };
		View row = null;
		for (String[] s : states) {
			order.setFbizStatus(s[0]);
			order.setFstatus(s[1]);
			row = adapter.getView(0, row, null); // a recycled row, as the list does
			assertEquals(s[2], ((TextView) row.findViewById(R.id.tv_allorder_status)).getText().toString());
			// The failure message names the state pair, such as "2/3".
			assertEquals(s[0] + "/" + s[1], s[3], buttons(row));
		}
	}

	/** Places an order of one LED lamp (goods 5, source 12) at the server. */
	private static void placeOrder(int uid, int addr) {
		AddMerSourceDTO item = new AddMerSourceDTO();
		item.setFmerNum("5");
		item.setFmerSourceCode(12);
		item.setFnum(1);
		AddOrderInfoDTO order = new AddOrderInfoDTO();
		order.setFaddrId(addr);
		// The price must equal what the server computes for one lamp, or the server refuses the
		// order with its price check.
		order.setForPrice("99");
		order.setMerinfos(List.of(item));
		// Message 1035 adds the order; its msgData must report errorCode "0".
		assertEquals("0", JSON.parseObject(call(1035, order, null, uid).getMsgData().toString()).getString("errorCode"));
	}

	private static PageDTO page(int size) {
		PageDTO page = new PageDTO();
		page.setCurrPage(1);
		page.setPageSize(size);
		return page;
	}

	private static AllOrder orderScreen() {
		AllOrder all = Robolectric.buildActivity(AllOrder.class,
				new Intent(RuntimeEnvironment.getApplication(), AllOrder.class)).setup().get();
		// Waits until the list has an adapter, so that rows can be read.
		waitFor(() -> list(all).getAdapter() != null);
		return all;
	}

	/** The detail of the user's first order as its row opens it, the order in the given states. */
	private static OrderDetail detailScreen(String bizStatus, String status) {
		AllOrder all = orderScreen();
		row(all, 0).performClick();
		Intent intent = nextStarted(all);
		AddOrderInfoDTO order = (AddOrderInfoDTO) intent.getSerializableExtra("order");
		order.setFbizStatus(bizStatus);
		order.setFstatus(status);
		// Writing the changed order back makes the intent carry the new states whether or not
		// getSerializableExtra returned the stored object.
		intent.putExtra("order", order);
		return Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
	}

	private static ListView list(AllOrder all) {
		return ((PullToRefreshListView) all.findViewById(R.id.listallorder)).getRefreshableView();
	}

	private static int count(AllOrder all) {
		// One is subtracted for the pull header at position 0, the same offset that row() adds.
		return list(all).getAdapter().getCount() - 1;
	}

	/** Row i below the pull header. */
	private static View row(AllOrder all, int i) {
		return list(all).getAdapter().getView(i + 1, null, list(all));
	}

	private static String rowText(AllOrder all, int i, int id) {
		return ((TextView) row(all, i).findViewById(id)).getText().toString();
	}

	/** The texts of the row's visible buttons. */
	private static String buttons(View row) {
		StringBuilder s = new StringBuilder();
		for (int id : BUTTONS) {
			TextView b = (TextView) row.findViewById(id);
			if (b.getVisibility() == View.VISIBLE)
				s.append(s.length() > 0 ? " " : "").append(b.getText());
		}
		return s.toString();
	}

	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is matched first, so only the expected dialog gets confirmed.
		assertEquals(message, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static ListView goods(OrderDetail detail) {
		return (ListView) detail.findViewById(R.id.orderdetail_goodslist);
	}

	private static View goodsRow(OrderDetail detail, int i) {
		// The detail's goods list has no header, so positions are used as given.
		return goods(detail).getAdapter().getView(i, null, goods(detail));
	}
}
