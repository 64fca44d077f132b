/*
 * Hosts four tabs (home, category, cart, mine) in a TabHost, with a RadioGroup acting as the tab
 * bar whose selection switches tabs by tag. onCreate sets up the YtTemplate library, builds the
 * tabs and copies any incoming extras onto the mine tab's intent. It then reads the "flag" extra
 * to choose the first tab. onDestroy releases YtTemplate.
 */
package com.gx.business.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.pelrito.youtui_template.YtTemplate;
import com.gx.business.activity.util.Define;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * The content intent of each tab; only mine receives the caller's extras.
	 */
	private Intent homepage,category,car,mine;
	private TabHost tabhost;
	private RadioGroup mainTab;
	private RadioButton radio_homepage,radio_category,radio_car,radio_mine;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
    	YtTemplate.init(this);
    	// Has to run before the flag switch below, which calls setChecked on radio_car and
    	// radio_mine.
    	initView();
        Intent intent = this.getIntent();
        int flag = intent.getIntExtra("flag", 0);//标记 判断是从哪来的 3购物车 4登录 6我的
        mainTab = (RadioGroup)this.findViewById(R.id.radiogroup);
        // Registered before any setChecked call, so checking a radio button below also fires
        // onCheckedChanged and switches tabs by tag.
        mainTab.setOnCheckedChangeListener(this);
        //首页
        tabhost = this.getTabHost();
        homepage = new Intent(MainActivity.this,HomePage.class);
        tabhost.addTab(tabhost.newTabSpec("homepage").setIndicator(getResources().getString(R.string.homepage), 
        		getResources().getDrawable(R.drawable.homepage)).setContent(homepage));
        //分类
        category = new Intent(MainActivity.this,Category.class);
        tabhost.addTab(tabhost.newTabSpec("category").setIndicator(getResources().getString(R.string.category),
        		getResources().getDrawable(R.drawable.category)).setContent(category));
        //购物车
        car = new Intent(MainActivity.this,Car.class);
        tabhost.addTab(tabhost.newTabSpec("car").setIndicator(getResources().getString(R.string.car),
        		getResources().getDrawable(R.drawable.car)).setContent(car));
        //我的
        mine = new Intent(MainActivity.this,Mine.class);
        tabhost.addTab(tabhost.newTabSpec("mine").setIndicator(getResources().getString(R.string.mine),
        		getResources().getDrawable(R.drawable.mine)).setContent(mine));
        
        // The whole incoming bundle, such as the userinfo sent after login, is copied onto mine's
        // intent.
        Bundle bundle = intent.getExtras();
        if(bundle != null)
        	mine.putExtras(bundle);
        // FROMMINE_TO_LOGIN and FROMEXIT_TO_LOGIN both open mine; any other flag, including the
        // default 0, leaves the first tab added, homepage, selected.
        switch (flag) {
		case Define.FROMGOODSDETAIL_TO_CAR:
			radio_car.setChecked(true);
			tabhost.setCurrentTabByTag("car");
			break;
		case Define.FROMMINE_TO_LOGIN:
			radio_mine.setChecked(true);
			tabhost.setCurrentTabByTag("mine");
			break;
		case Define.FROMEXIT_TO_LOGIN:
			radio_mine.setChecked(true);
			tabhost.setCurrentTabByTag("mine");
			break;
		default:
			break;
		}
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// These tags match the ones given to newTabSpec; an unknown id leaves the current tab as
		// it is.
		switch (checkedId) {
		case R.id.menu_homepage:
			tabhost.setCurrentTabByTag("homepage");
			break;
		case R.id.menu_category:
			tabhost.setCurrentTabByTag("category");
			break;
		case R.id.menu_car:
			tabhost.setCurrentTabByTag("car");
			break;
		case R.id.menu_mine:
			tabhost.setCurrentTabByTag("mine");
			break;
		default:
			break;
		}
	}
	public void initView(){
		radio_homepage = (RadioButton)findViewById(R.id.menu_homepage);
		radio_category = (RadioButton)findViewById(R.id.menu_category);
		radio_car = (RadioButton)findViewById(R.id.menu_car);
		radio_mine = (RadioButton)findViewById(R.id.menu_mine);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		YtTemplate.release(this);
	}
}
