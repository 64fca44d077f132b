package com.gx.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gx.business.adapter.FragmentGoodsAdapter;
import com.gx.business.fragment.GoodsData;
import com.gx.business.fragment.GoodsPicture;

import java.util.ArrayList;
import java.util.List;

public class GoodsParameter extends FragmentActivity{
	public static final int SHOW_PICTURE=0;
	public static final int SHOW_DATA=1;
	public static final int SHOW_ASSESS=2;
	private RadioGroup radiogroup;
	public List<Fragment> fragments=new ArrayList<Fragment>();
	private RadioButton radio_data;
	private RadioButton radio_picture;
	private View returns;
	
	private Fragment goodspicture;
	private Fragment goodsdata;
	private FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_parameter);
		initView();
		fragments.add(new GoodsPicture());
		fragments.add(new GoodsData());
		int defaultIndex=this.getIntent().getIntExtra("defaultIndex", SHOW_PICTURE);
		FragmentGoodsAdapter tabAdapter = new FragmentGoodsAdapter(this, fragments, R.id.content_goodsdetail, radiogroup, defaultIndex);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentGoodsAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
					int checkedId, int index) {
			}
		});
		//后退
		returns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		radiogroup=(RadioGroup) findViewById(R.id.radiogroup_goods);
		radio_picture=(RadioButton) findViewById(R.id.radiobut_picture);
		radio_data=(RadioButton) findViewById(R.id.radiobut_data);
		returns=findViewById(R.id.return_goodsparameter);
	}
}
