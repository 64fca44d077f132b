/*
 * Adapter that lists a store's goods categories, one text row per MerClassifyDTO showing its
 * classifyName.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.business.activity.R;
import com.gx.business.protocol.dto.MerClassifyDTO;

import java.util.List;

/**
 * 店铺商品分类列表
 */
public class ListStoreCaregotyAdapter extends BaseAdapter {

	private List<MerClassifyDTO> listClass;
	private LayoutInflater inflater;

	public ListStoreCaregotyAdapter(Context context, List<MerClassifyDTO> listClass) {
		this.listClass = listClass;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listClass.size();
	}

	public Object getItem(int position) {
		return listClass.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The item layout's root must itself be a TextView, since rows are cast and relabeled with
		// no holder; a null parent means that root's layout_ attributes are ignored.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_store_category_item, null);
		}
		((TextView) convertView).setText(listClass.get(position).getClassifyName());
		return convertView;
	}
}
