/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetched from the server a page at a
 * time. After the framework calls setRootView and then initWidget, initListView posts a page
 * request with the user id and token stored under "userInfo". On success it builds the adapter
 * over the returned list and only then registers the refresh listener. Each pull then runs
 * updateData, which re-posts the same request and refills that same list in place.
 */
package com.gx.business.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListAllOrderAdapter;
import com.gx.business.bean.CarItem;
import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.OrListResultDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

public class AllOrder extends BaseActivity {
	@BindView(id = R.id.listallorder)
	private PullToRefreshListView listAllOrder;
	/**
	 * The back view is bound with click handling on, so its taps reach widgetClick, where it
	 * closes the screen.
	 */
	@BindView(id = R.id.return_allorder, click = true)
	private View returns;
	private LayoutInflater inflater;
	private CustomProgressDialog dialog;// 数据加载框
	private List<CarItem> listCarItem = new ArrayList<CarItem>();
	/**
	 * Stays null until the first load succeeds; after that the adapter holds this exact list
	 * object, which is why updateData edits it in place instead of replacing it.
	 */
	private List<AddOrderInfoDTO> orderList;
	private ListAllOrderAdapter adapter;
	/**
	 * Page size sent with every request; with currPage at 1, each call asks for the first 15
	 * orders.
	 */
	public final static int pageSize = 15;
	/**
	 * No method here changes it, so refreshing reloads page 1 and never appends later pages.
	 */
	private int currPage = 1;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allorder);
		setBackListener(false);
		// Created here because initWidget, which runs afterwards, shows it straight away through
		// initListView.
		dialog = CustomProgressDialog.createDialog(this);
		inflater = LayoutInflater.from(this);

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		initListView();
	}
	/**
	 * Runs on each pull-to-refresh and sends the same page request as initListView.
	 */
	public void updateData() {
		int uid = PreferenceHelper.readInt(AllOrder.this, "userInfo", "id");
		String token = PreferenceHelper.readString(AllOrder.this, "userInfo","token");
		final PageDTO page=new PageDTO();
		page.setPageSize(pageSize);
		page.setCurrPage(currPage);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderlist,page,token, uid));
		http.urlPost("https://api.shop.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrListResultDTO result=JSON.parseObject(message.getMsgData().toString(), OrListResultDTO.class);
						List<AddOrderInfoDTO> list=result.getOrderList();
						// Clearing and refilling keeps the adapter's reference valid, so
						// notifyDataSetChanged is enough to redraw the new rows.
						orderList.clear();
						orderList.addAll(list);
						System.out.println("刷新后的数据==="+orderList.size());
						adapter.notifyDataSetChanged();
						
					} else {
						CustomerToast.makeText(AllOrder.this,"订单获取失败");
					}
				} else {
					CustomerToast.makeText(AllOrder.this,"订单获取失败");
				}
				// Reached on every success-path outcome, including an empty body or an error code,
				// so the refresh header never stays spinning.
				listAllOrder.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomerToast.makeText(AllOrder.this,getResources().
						getString(R.string.no_internet));
				// The failure path must also end the refresh, or the list stays stuck in its
				// refreshing state.
				listAllOrder.onRefreshComplete();
			}
		});
		
	}

	/**
	 * Makes the first load behind a blocking progress dialog; the dialog is dismissed on both the
	 * success and the failure callback.
	 */
	public void initListView() {
		// 首先显示数据加载框 初始化数据
		dialog.show();
		int uid = PreferenceHelper.readInt(this, "userInfo", "id");
		String token = PreferenceHelper.readString(this, "userInfo", "token");
		final PageDTO page=new PageDTO();
		page.setPageSize(pageSize);
		page.setCurrPage(currPage);
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderlist,page,token, uid));
		kjh.urlPost("https://api.shop.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				dialog.dismiss();// 关闭数据加载框
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrListResultDTO result=JSON.parseObject(message.getMsgData().toString(), OrListResultDTO.class);
						// The server's list becomes the adapter's backing list, which later
						// refreshes mutate.
						orderList=result.getOrderList();
						adapter=new ListAllOrderAdapter(AllOrder.this,orderList);
						//绑定数据
						listAllOrder.setAdapter(adapter);
						// Pull-to-refresh is wired only after a successful first load, so if that
						// load fails, pulling does nothing.
						listAllOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

							@Override
							public void onRefresh(PullToRefreshBase<ListView> refreshView) {
								updateData();
							}
						});
					} else {
						CustomerToast.makeText(AllOrder.this,"订单获取失败");
					}
				} else {
					CustomerToast.makeText(AllOrder.this,"订单获取失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(AllOrder.this,getResources().getString(R.string.no_internet));
			}
		});
	}

	

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_allorder:
			finish();
			break;
		default:
			break;
		}
	}

}
