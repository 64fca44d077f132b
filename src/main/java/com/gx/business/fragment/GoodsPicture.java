/*
 * Fragment that only shows the inflated goods_picture layout and holds no state.
 */
package com.gx.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gx.business.activity.R;

/**
 * 宝贝Fragment图片页面
 */
public class GoodsPicture extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False lets the fragment manager attach the view; container only supplies layout
		// parameters.
		return inflater.inflate(R.layout.goods_picture, container, false);
	}
}
