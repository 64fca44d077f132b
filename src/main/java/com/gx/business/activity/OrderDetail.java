/*
 * Shows one order received through the launching intent's serializable "order" extra: store name,
 * goods list, price, postage, order code, creation time and an optional promotion row. The
 * delivery address is not part of that display; initAddress posts the order's address id to the
 * server and fills the name, phone and address fields only when the reply reports success. The
 * progress dialog created in setRootView is shown by initAddress and dismissed by whichever
 * request callback runs. The goods list is sized to its full content height so it shows every row
 * without scrolling on its own.
 */
package com.gx.business.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListOrderDetailGoodsAdapter;
import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 订单详情
 */
public class OrderDetail extends BaseActivity {

	/**
	 * With click set, taps on this view reach widgetClick, which closes the screen.
	 */
	@BindView(id = R.id.return_orderdetail, click = true)
	private View returns;
	@BindView(id = R.id.orderdetail_goodslist)
	private ListView listgoods;
	@BindView(id = R.id.order_allprice)
	private TextView orderPrice;
	@BindView(id = R.id.order_no)
	private TextView orderNo;
	@BindView(id = R.id.order_date)
	private TextView orderDate;
	@BindView(id = R.id.order_postage)
	private TextView postage;
	@BindView(id = R.id.order_address_user)
	private TextView username;
	@BindView(id = R.id.order_address_phone)
	private TextView phone;
	@BindView(id = R.id.order_address_address)
	private TextView addressValue;
	@BindView(id = R.id.order_storename)
	private TextView storeName;
	@BindView(id = R.id.order_youhui)
	private TextView youhui;
	/**
	 * Row holding the promotion line; it is hidden when the order has no promotion code.
	 */
	@BindView(id = R.id.lay_order_youhui)
	private View view_youhui;

	private CustomProgressDialog dialog;
	/**
	 * Set only from the intent extra; every display step and the address request read it.
	 */
	private AddOrderInfoDTO order;// 订单信息

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_detail);
		// Created here so that initAddress, which runs from initWidget, can show it.
		dialog = CustomProgressDialog.createDialog(this);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		orderPrice.getPaint().setFakeBoldText(true);
		postage.getPaint().setFakeBoldText(true);
		Bundle bundle = this.getIntent().getExtras();
		// Both the bundle and the extra are checked, so order stays null when either is absent.
		if ((bundle != null) && (bundle.getSerializable("order") != null)) {
			order = (AddOrderInfoDTO) bundle.getSerializable("order");
		}
		storeName.setText(order.getFstoreName());
		ListOrderDetailGoodsAdapter goodsAdapter = new ListOrderDetailGoodsAdapter(this, order);
		listgoods.setAdapter(goodsAdapter);
		// Must run after setAdapter, because the height is computed from the rows the adapter
		// builds.
		setListViewHeightBasedOnChildren(listgoods);
		orderPrice.setText("￥" + order.getForPrice());
		postage.setText("￥" + order.getFexpressPayType());
		orderNo.setText(order.getForCode());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!StringUtils.isEmpty(order.getForCreateTime())) {
			// The creation time is a string of milliseconds since the epoch, formatted in the
			// device's default time zone; an empty value leaves the date field unchanged.
			orderDate.setText(sdf.format(new Date(Long.parseLong(order.getForCreateTime()))));
		}
		if (StringUtils.isEmpty(order.getFpromotionCode())) {
			view_youhui.setVisibility(View.GONE);
		}

		initAddress();
	}

	public void initAddress() {
		// Both callbacks dismiss the dialog, so it never outlives the request.
		dialog.show();
		AdresInfoDTO address = new AdresInfoDTO();
		address.setFid(order.getFaddrId());
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The request carries only the address id, together with the token stored under
		// "userInfo".
		params.put("data", RequestServer.getParams(SendMsgCode.request_address, address, PreferenceHelper.readString(this, "userInfo", "token"), 0));
		http.urlPost("https://www.shop-server.example:8019/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String result) {
				dialog.dismiss();
				if (!StringUtils.isEmpty(result)) {
					MessageDTO mesg = JSON.parseObject(result, MessageDTO.class);
					if (mesg.getErrorCode().equals(ErrorCode.common_success)) {
						// msgData is turned back into a JSON string and parsed again into an
						// address object.
						AdresInfoDTO address = JSON.parseObject(mesg.getMsgData()
						        .toString(), AdresInfoDTO.class);
						username.setText(address.getFuserName());
						phone.setText(address.getFphone());
						addressValue.setText(address.getFaddress());
					} else {
						CustomerToast.makeText(OrderDetail.this, "收货地址获取失败");
					}
				} else {
					CustomerToast.makeText(OrderDetail.this, "收货地址获取失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(OrderDetail.this, getResources().getString(R.string.no_internet));
			}

		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_orderdetail:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds up each row's natural height and one divider between each pair of rows; for example
	 * three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// No recycled view is passed, so each row is built fresh just for measuring.
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 is UNSPECIFIED with size 0, so each row reports the height it wants.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// The height only changes once the altered params are set back on the view.
		listView.setLayoutParams(params);
	}

}
