/*
 * Shows the product categories of one store as a list. The store arrives serialized in the
 * launching intent under "store". setRootView reads it and builds the progress dialog, then
 * initWidget sends a category request using the store's id. A success code in the JSON reply turns
 * its payload into category objects for a new adapter, and any other outcome shows a toast. The
 * back view closes the screen.
 */
package com.gx.business.activity;

import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListStoreCaregotyAdapter;
import com.gx.business.protocol.dto.MerClassifyDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.StoreCoreDTO;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

public class StoreCategory extends BaseActivity {

	/**
	 * Stays empty until a successful reply gives it an adapter.
	 */
	@BindView(id = R.id.liststorecategory, click = false)
	private ListView listCategoty;// 商品分类列表

	private CustomProgressDialog dialog;

	@BindView(id = R.id.return_storecategory, click = true)
	private View returns;

	private StoreCoreDTO store;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_category);
		// The launcher must supply an extras bundle. If it holds no "store" entry, store stays
		// null, initWidget sends no request and the list remains empty.
		store = (StoreCoreDTO) getIntent().getExtras().getSerializable("store");
		// Created here because initWidget, which runs after this, shows it as soon as the request
		// starts.
		dialog = CustomProgressDialog.createDialog(this);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		if (store != null) {
			initListCategoty(store.getFid());
		}

	}

	/**
	 * 
	 * 功能介绍:获取商品分类列表
	 * */
	public void initListCategoty(int storeId) {
		// Shown before the asynchronous post. Both callbacks dismiss it, so every reply path hides
		// it again.
		dialog.show();
		MerClassifyDTO merclass = new MerClassifyDTO();
		merclass.setFstoreId(storeId);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The whole request goes as one form field named "data", built from the category message
		// code and a DTO that carries only the store id, with an empty token and 0.
		params.put("data",
				RequestServer.getParams(SendMsgCode.request_storecategory, merclass, "", 0));
		http.urlPost("https://shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String response) {
				dialog.dismiss();
				if (!StringUtils.isEmpty(response)) {
					MessageDTO messageDTO = JSON.parseObject(response, MessageDTO.class);
					// Only the success code leads to a list. A different code and an empty body
					// both end in the same failure toast.
					if (messageDTO.getErrorCode().equals(ErrorCode.common_success)) {
						List<MerClassifyDTO> listClass = JSON.parseArray(messageDTO.getMsgData()
								.toString(), MerClassifyDTO.class);
						ListStoreCaregotyAdapter adapter = new ListStoreCaregotyAdapter(
								StoreCategory.this, listClass);
						listCategoty.setAdapter(adapter);
					} else {
						CustomerToast.makeText(StoreCategory.this, "系统异常,商品分类查询失败");
					}
				} else {
					CustomerToast.makeText(StoreCategory.this, "系统异常,商品分类查询失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				// A transport failure shows the no-internet string, not the library's message.
				CustomerToast.makeText(StoreCategory.this, getResources().getString(R.string.no_internet));
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_storecategory:
			finish();
			break;

		default:
			break;
		}
	}
}
