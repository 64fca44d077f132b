package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.business.activity.R;

/**
 * 搜索时的店铺关键字提示
 */
public class ListStoreHintAdapter extends BaseAdapter {

	private String[] listData;
	private LayoutInflater inflater;

	public ListStoreHintAdapter(Context context, String[] listData) {
		this.listData = listData;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listData.length;
	}

	public Object getItem(int position) {
		return listData[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_store_hint_item, null);
		}
		((TextView) convertView).setText(listData[position]);
		return convertView;
	}
}
