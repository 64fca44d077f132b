/*
 * Store keyword hints reuse ListGoodsHintAdapter unchanged, passing context and words straight
 * through.
 */
package com.gx.business.adapter;

import android.content.Context;

/**
 * 搜索时的店铺关键字提示,行与商品关键字提示相同
 */
public class ListStoreHintAdapter extends ListGoodsHintAdapter {

	public ListStoreHintAdapter(Context context, String[] listData) {
		super(context, listData);
	}
}
