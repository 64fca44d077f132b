/*
 * Lists the user's delivery addresses, fetched with request_addresslist and the stored token and
 * user id, and lets the user pick one. The picked address is handed back to the caller as a
 * result, and the screen closes. initWidget starts the first load behind a progress dialog.
 * Pull-to-refresh and an "updateUI" broadcast carrying a true "update" extra trigger a quieter
 * reload through updateData. Both loads share listAddress and the adapter, and selectedId from the
 * "addressId" extra is passed to the adapter when it is built.
 */
package com.gx.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CityPopupWindow;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListAddressAdapter;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;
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

/**
 * 我的收货地址
 */
public class MyAddrss extends BaseActivity {
	@BindView(id = R.id.listaddress)
	private PullToRefreshListView listaddress;
	@BindView(click = true, id = R.id.return_address)
	private View returns;
	@BindView(click = true, id = R.id.tv_adddress_right)
	private View addaddress; //新增
	private CustomProgressDialog dialog;

	private List<AdresInfoDTO> listAddress = new ArrayList<AdresInfoDTO>();
	private ListAddressAdapter adapter;
	/**
	 * Stays 0 unless the caller passes a non-blank "addressId" string extra; for example, "12"
	 * gives 12.
	 */
	private int selectedId = 0; // 默认被选中的收货地址ID
	private CityPopupWindow poup_city;  //城市列表选项

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_addrss);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		dialog = CustomProgressDialog.createDialog(this);

		initListView();
        String fid = getIntent().getStringExtra("addressId");
		if(fid != null && !StringUtils.isEmpty(fid.trim())){   //输送过来的id不为空时
		   selectedId = Integer.parseInt(fid);
		}


		listaddress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				updateData();

			}
		});

		listaddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setPressed(true);
                //回传数据
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Position counts the header row that the pull-to-refresh list places before the
				// data, so position 1 maps to listAddress index 0.
				bundle.putSerializable("address", listAddress.get(position-1));
				intent.putExtras(bundle);
				// Result code 0 returns the chosen AdresInfoDTO under the "address" extra.
				setResult(0,intent);
				finish();
			}
		});
		
	}
	
	// 广播接受者 监听地址更新
	private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("updateUI")) {
				boolean isUpdated = intent.getBooleanExtra("update", false);
				if (isUpdated) {
					updateData();
				}
			}
		}
	};
	
/**
 * 更新数据
 */
public void  updateData(){
	// Reload used by pull-to-refresh and the broadcast. It shows no dialog and no toasts, and it
	// completes the refresh indicator whatever the outcome.
	KJHttp http = new KJHttp();
	KJStringParams params = new KJStringParams();
	String token = PreferenceHelper.readString(this, "userInfo", "token");
	int uid = PreferenceHelper.readInt(this, "userInfo", "id");
	params.put("data",RequestServer.getParams(SendMsgCode.request_addresslist, null, token,uid));
	http.urlPost("https://www.shop-server.example:8019/gx.deplay/app/kernel.json", params,new StringCallBack() {

		@Override
		public void onSuccess(String str) {
			if (!StringUtils.isEmpty(str)) {
				MessageDTO message = com.alibaba.fastjson.JSON.parseObject(str,
					MessageDTO.class);
				if (message.getErrorCode().equals(ErrorCode.common_success)) {
					List<AdresInfoDTO>	listadd = com.alibaba.fastjson.JSON.parseArray(message.getMsgData().toString(), AdresInfoDTO.class);
					// The list is emptied and refilled in place rather than replaced, because the
					// adapter was built with this same list object, so notifying it is enough. An
					// adapter is created here only if the first load never built one.
					listAddress.clear();
					listAddress.addAll(listadd);
					if(adapter!=null)
					{
						adapter.notifyDataSetChanged();
					}else{
						adapter = new ListAddressAdapter(MyAddrss.this,listAddress,selectedId);
						listaddress.setAdapter(adapter);
					}
				}
			}
			// Also runs for empty replies and failing error codes, so the pull indicator stops
			// after any reply.
			listaddress.onRefreshComplete();
		}
		@Override
		public void onFailure(final Throwable t, final int errorNo,
				final String strMsg) {
			super.onFailure(t, errorNo,strMsg);
			listaddress.onRefreshComplete();
		}
	});
	
}
	public void initListView() {
		// First load: the dialog stays up until a reply or failure arrives, and every outcome
		// dismisses it and shows a toast unless the list loaded.
		dialog.show();
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		String token = PreferenceHelper.readString(this, "userInfo", "token");
		int uid = PreferenceHelper.readInt(this, "userInfo", "id");
		params.put("data",RequestServer.getParams(SendMsgCode.request_addresslist, null, token,uid));
		http.urlPost("https://www.shop-server.example:8019/gx.deplay/app/kernel.json", params,new StringCallBack() {

		@Override
		public void onSuccess(String str) {
			if (!StringUtils.isEmpty(str)) {
				MessageDTO message = com.alibaba.fastjson.JSON.parseObject(str,
					MessageDTO.class);
				if (message.getErrorCode().equals(ErrorCode.common_success)) {
					dialog.dismiss();
					// Replaces listAddress with the parsed list and builds the adapter on it;
					// later updateData calls refill this same object.
					listAddress = com.alibaba.fastjson.JSON.parseArray(message.getMsgData().toString(), AdresInfoDTO.class);
					adapter = new ListAddressAdapter(MyAddrss.this,listAddress,selectedId);
					listaddress.setAdapter(adapter);
					
				}else{
					dialog.dismiss();
					CustomerToast.makeText(MyAddrss.this, "系统异常,收货地址查询失败");
				}
			}else{
			  dialog.dismiss();
			  CustomerToast.makeText(MyAddrss.this, "系统异常,收货地址查询失败");
			}
		}
		@Override
		public void onFailure(final Throwable t, final int errorNo,
				final String strMsg) {
			super.onFailure(t, errorNo,strMsg);
			dialog.dismiss();
			CustomerToast.makeText(MyAddrss.this, getResources().getString(R.string.no_internet));
		}
	});
	
}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.return_address:
				finish();
				break;
			case R.id.tv_adddress_right:
				// Adding an address does not reload this list on return. It reloads only when an
				// "updateUI" broadcast with update set to true arrives.
				showActivity(this, UpdateAddress.class);
				break;
			default:
				break;
		}
	
}
	/**
	 * 动态注册receiver
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Registered on each start; onDestroy unregisters it and tolerates the not-registered
		// case.
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("updateUI");
		registerReceiver(dynamicReceiver, filter_dynamic);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(dynamicReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
			} else {
				throw e;
			}
		}
	}
}
