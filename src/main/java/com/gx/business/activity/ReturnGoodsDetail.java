/*
 * Activity that shows the return_goods_detail layout without a title bar, set up through
 * BaseActivity's setRootView hook.
 */
package com.gx.business.activity;

import android.view.Window;

import org.kymjs.aframe.ui.activity.BaseActivity;

public class ReturnGoodsDetail extends BaseActivity {

	@Override
	public void setRootView() {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_goods_detail);
	}
}
