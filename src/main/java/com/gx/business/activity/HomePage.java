/*
 * Home screen: inflates home_page and opens Search from the bound search entry.
 */
package com.gx.business.activity;

import android.view.View;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 
 * @title：首页
 * @des：首页，进入搜索
 */
public class HomePage extends BaseActivity {

	@BindView(id = R.id.lay_homesearch, click = true)
	private View search;// 搜索入口，点击跳转搜索界面

	@Override
	public void setRootView() {
		setContentView(R.layout.home_page);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// This class binds only the search view, so any click routed here opens Search without
		// checking v.
		showActivity(this, Search.class);
	}
}
