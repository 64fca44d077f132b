/*
 * Settings screen: annotated fields are bound to layout views, initWidget sets up the version
 * label and the push switch, and widgetClick handles back, share and dial taps. The share path
 * builds a ShareData, shows the share panel, then registers one listener for two platforms that
 * closes the panel and toasts the outcome.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import cn.pelrito.youtui_template.YtTemplate;
import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;

import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.activity.widget.SwitchButton;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.SystemTool;

public class SetUp extends BaseActivity{

	
	/**
	 * click=false keeps this view out of widgetClick; the switch reports through its own listener
	 * set in initWidget.
	 */
	@BindView(id = R.id.switch_pull,click=false)
	private SwitchButton setpull;//是否接收消息通知
	@BindView(id = R.id.versioncode,click=false)
	private TextView versinCode;// 版本号
	@BindView(id = R.id.return_setup,click=true)
	private View returns;
	
	@BindView(id = R.id.lay_shareapp,click=true)
	private View shareAPP;//分享APP
	
	@BindView(id = R.id.lay_call,click=true)
	private View call;//客服热线
	
	
	@Override
	public void setRootView() {
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		//----检测版本号----
		String version = SystemTool.getAppVersion(this);
		// Comparing from the literal is null-safe; only an exact "1.0" replaces the label, any
		// other value leaves the layout's text.
		if("1.0".equals(version)){
			versinCode.setText("已经是最新版本");
		}
		//是否推送消息
		setpull.setChecked(true);
		// The listener is attached after setChecked(true), so the initial state shows no toast;
		// only later user toggles do.
		setpull.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ViewInject.toast("打开");
				}else{
					ViewInject.toast("关闭");
				}
				
			}
		});
		
	}
	
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Only views bound with click=true reach this switch.
		switch (v.getId()) {
		case R.id.return_setup:
			finish();
			break;
		case R.id.lay_shareapp:
			//进行分享
			ShareApp();
			break;
		case R.id.lay_call:
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000000"));
			// The dial intent carries FLAG_ACTIVITY_NEW_TASK, so the dialer opens in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void ShareApp(){

		//分享APP
		YtTemplate blackTemp = new YtTemplate(this, 1,false);
		
		
		// 下面是示例如何向分享框传递分享的数据
		ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setDescription("示例电商APP");
		shareData.setTitle("示例电商APP分享");
		shareData.setText("示例购物APP分享测试");
		shareData.setTarget_url("http://youtui.mobi");
		shareData.setImageUrl("http://youtui.mobi/media/image/youtui.png");
		blackTemp.setShareData(shareData);
		blackTemp.setPopwindowHeight(800);
		blackTemp.setScreencapVisible(true);
		blackTemp.show();

		/**
		 * 运行示例如何为指定平台加入回调（分享过程会有成功与失败的不同回调），
		 * 目前分享可以分成预分享、成功与失败
		 */
		YtShareListener listener = new YtShareListener() {
			@Override
			public void onSuccess(YtPlatform platform, String message) {
				// Each outcome callback except onPreShare closes the panel through the static
				// dismiss before toasting the result.
				YtTemplate.dismiss();
				CustomerToast.makeText(SetUp.this, "分享成功");

			}

			@Override
			public void onPreShare(YtPlatform platform) {
			}

			@Override
			public void onError(YtPlatform platform, String error) {
				YtTemplate.dismiss();
				CustomerToast.makeText(SetUp.this, "分享失败");
			}

			@Override
			public void onCancel(YtPlatform platform) {
				YtTemplate.dismiss();
				CustomerToast.makeText(SetUp.this, "取消分享");

			}
		};

		// 设置分享回调
		blackTemp.addListener(YtPlatform.PLATFORM_QQ, listener);
		// The same listener instance serves both platforms; no callback is registered here for any
		// other platform.
		blackTemp.addListener(YtPlatform.PLATFORM_QZONE, listener);
	}
}
