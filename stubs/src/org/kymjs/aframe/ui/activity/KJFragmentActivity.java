// Stand-in for KJFrameForAndroid (org.kymjs.aframe): ui.activity.KJFragmentActivity
package org.kymjs.aframe.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.aframe.ui.AnnotateUtil;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 同 BaseActivity, 基于 support-v4 的 FragmentActivity, 另可切换 Fragment
 */
public abstract class KJFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		AnnotateUtil.initBindView(this, getWindow().getDecorView(), KJFragmentActivity.class, this::widgetClick);
		initData();
		initWidget();
	}

	public abstract void setRootView();

	protected void initData() {
	}

	protected void initWidget() {
	}

	public void widgetClick(View v) {
	}

	/** 在 resView 容器中显示 targetFragment */
	public void changeFragment(int resView, BaseFragment targetFragment) {
		getSupportFragmentManager().beginTransaction().replace(resView, targetFragment).commit();
	}

	public abstract void changeFragment(BaseFragment targetFragment);
}
