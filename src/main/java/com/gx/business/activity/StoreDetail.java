/*
 * Shows one store's header (icon, name and product count) over a blurred background, with buttons
 * that open the store's categories and all its goods. A store passed in the extras is drawn at
 * once. Otherwise initWidget fetches it by the "storeId" int extra, and the fetched object
 * replaces the store field so later clicks forward it. The category and all-goods clicks each hand
 * the current store field to the next screen under "store". That field can still be null if
 * nothing was passed and no fetch has returned.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.BlurUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.StoreCoreDTO;
import com.gx.business.protocol.dto.StoreInfoDTO;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 
 * 功能介绍:店铺详情
 * */
public class StoreDetail extends BaseActivity {

	@BindView(id = R.id.tv_store_goodsnum, click = false)
	private TextView goodsNum;// 商品数量
	@BindView(id = R.id.storedetail_head, click = false)
	private ImageView storehead;// 店铺头像

	private CustomProgressDialog dialog;

	@BindView(id = R.id.return_storedetail, click = true)
	private View returns;
	// 店铺详情分类
	@BindView(id = R.id.goodsdetail_category, click = true)
	private View categoty;
	// 店铺全部商品
	@BindView(id = R.id.btn_storedetail_selectall, click = true)
	private Button selectall;
	// 收藏
	@BindView(id = R.id.storedetail_btn_collection, click = true)
	private Button collection;

	@BindView(id = R.id.storedetail_title, click = false)
	private TextView storetitle;
	// 详细描述
	@BindView(id = R.id.storedetail_btn_detail, click = true)
	private Button detail;

	/**
	 * Its background is made partly transparent in initWidget.
	 */
	@BindView(id = R.id.lay_tab_storedetail, click = false)
	private View tab;
	
	@BindView(id = R.id.lay_bg_storedetail, click = false)
	private View storebg;	
	
	/**
	 * Holds either the store from the intent or, after a fetch, a StoreInfoDTO; the assignment
	 * shows that type is a kind of StoreCoreDTO.
	 */
	private StoreCoreDTO store;

	/**
	 * Defaults to 0 when the extra is absent. initStoreDetail treats 0 as no id and sends nothing.
	 */
	private int storeId;
	
	
	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_detail);
		Bundle bundle = getIntent().getExtras();
		dialog = CustomProgressDialog.createDialog(this);
		storeId = getIntent().getIntExtra("storeId", 0);
		if (bundle != null) {
			store = (StoreCoreDTO) bundle.getSerializable("store");
		}

	}

	@Override
	protected void initWidget() {

		super.initWidget();
		setBackground(R.drawable.bg_store);
		// setAlpha takes 0 to 255, so 170 leaves the tab about two-thirds opaque (170/255 ≈ 0.67).
		tab.getBackground().setAlpha(170);

		// Moves initial focus onto the background view, so no button or text view starts out
		// focused.
		storebg.setFocusable(true);
		storebg.setFocusableInTouchMode(true);
		storebg.requestFocus();
		// 加粗
		collection.getPaint().setFakeBoldText(true);
		detail.getPaint().setFakeBoldText(true);
		storetitle.getPaint().setFakeBoldText(true);

		if (store != null) {// 名称 进行是否存在的判断
			if (!StringUtils.isEmpty(store.getIconpath())) {
				// replaceAll takes a regex, and the Java literal "\\\\" is the regex \\, which
				// matches one backslash. Each backslash becomes a slash, so "img\a.png" becomes
				// "img/a.png" before the image host prefix is added.
				String path = "https://shop.example:85/"
						+ store.getIconpath().replaceAll("\\\\", "/");
				BitmapUtil.initImageView(path, storehead);
			}
			// Prefixing "" makes the count text. An int passed straight to setText would be read
			// as a string resource id.
			goodsNum.setText("" + store.getMerCount());
			storetitle.setText(store.getFstoreName());
		} else {
			// Runs only when no store came in the extras; it does nothing unless storeId is
			// non-zero.
			initStoreDetail();
		}

	}

	/**
	 * 
	 * 功能介绍:获取店铺详情
	 * */
	public void initStoreDetail() {
		if (storeId != 0) {
			dialog.show();
			// This local shadows the field and carries only the id as the query key.
			StoreCoreDTO store = new StoreCoreDTO();
			store.setFid(storeId);
			KJHttp http = new KJHttp();
			KJStringParams params = new KJStringParams();
			params.put("data",
					RequestServer.getParams(SendMsgCode.request_storebyid, store, "", 0));
			System.out.println("参数"
					+ RequestServer.getParams(SendMsgCode.request_storebyid, store, "", 0));
			http.urlPost("https://shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {

				@Override
				public void onSuccess(String response) {
					dialog.dismiss();
					if (!StringUtils.isEmpty(response)) {
						System.out.println("结果" + response);
						MessageDTO message = JSON.parseObject(response, MessageDTO.class);
						if (message.getErrorCode().equals(ErrorCode.common_success)) {
							// A success reply with no payload leaves the header unchanged and
							// shows no message.
							if (message.getMsgData() != null) {
								StoreInfoDTO store = JSON.parseObject(message.getMsgData()
										.toString(), StoreInfoDTO.class);
								// Saved into the field so the category and all-goods clicks
								// forward the fetched store instead of null.
								StoreDetail.this.store = store;
								if (!StringUtils.isEmpty(store.getIconpath())) {
									String path = "https://shop.example:85/"
											+ store.getIconpath().replaceAll("\\\\", "/");
									BitmapUtil.initImageView(path, storehead);
								}
								goodsNum.setText("" + store.getMerCount());
								storetitle.setText(store.getFstoreName());
							}
						} else {
							CustomerToast.makeText(StoreDetail.this, "系统异常,商铺信息查询失败");
						}
					} else {
						CustomerToast.makeText(StoreDetail.this, "系统异常,商铺信息查询失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dialog.dismiss();
					CustomerToast.makeText(StoreDetail.this, getResources().getString(R.string.no_internet));
				}

			});
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_storedetail:// 返回
			finish();
			break;
		case R.id.goodsdetail_category:// 店铺搜索分类
			Intent intent = new Intent(this, StoreCategory.class);
			Bundle bundle = new Bundle();
			// Passes whatever the field holds now, whether from the intent, from a finished fetch,
			// or still null.
			bundle.putSerializable("store", store);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_storedetail_selectall:// 店铺搜索全部
			Intent tointent = new Intent(this, ListGoodsForStore.class);
			Bundle tobundle = new Bundle();
			tobundle.putSerializable("store", store);
			tointent.putExtras(tobundle);
			startActivity(tointent);
			break;

		default:
			break;
		}
	}

	/**
	 * Decodes the drawable resource, blurs it with radius 15 and queues the background assignment
	 * on the view with post. The decode and blur run synchronously, on the same thread that called
	 * this method.
	 */
	private void setBackground(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		Bitmap blurBmp = BlurUtil.fastblur(this, bmp, 15);
		final Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
		storebg.post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				storebg.setBackgroundDrawable(newBitmapDrawable);
			}
		});
	}
}
