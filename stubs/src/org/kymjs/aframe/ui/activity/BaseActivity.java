// Stand-in for KJFrameForAndroid (org.kymjs.aframe): ui.activity.BaseActivity
package org.kymjs.aframe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.kymjs.aframe.ui.AnnotateUtil;
import org.kymjs.aframe.ui.ViewInject;

/**
 * onCreate: setRootView(), 绑定 @BindView 控件, initData(), initWidget()
 */
public abstract class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		AnnotateUtil.initBindView(this, getWindow().getDecorView(), BaseActivity.class, this::widgetClick);
		initData();
		initWidget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewInject.current = this;
	}

	/** 返回 View(同旧版 Activity), 免得传给重载方法时类型推断不明 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public abstract void setRootView();

	protected void initData() {
	}

	protected void initWidget() {
	}

	public void widgetClick(View v) {
	}

	/** 双击返回退出的开关; 调用方都只是关闭它, 本替身没有该功能 */
	public void setBackListener(boolean open) {
	}

	public void showActivity(Activity aty, Class<?> cls) {
		aty.startActivity(new Intent(aty, cls));
	}

	public void skipActivity(Activity aty, Class<?> cls) {
		showActivity(aty, cls);
		aty.finish();
	}
}
