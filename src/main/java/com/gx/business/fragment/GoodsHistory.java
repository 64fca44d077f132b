/*
 * Shows the goods search screen: a flow of tag views, a history section and a list of hints. The
 * annotated fields are bound by the BaseFragment framework, and lay_delete_history is registered
 * for clicks, which widgetClick handles. The adapter, the two visibility values and the hint
 * strings come from the four-argument constructor. Tapping hint row n opens SearchResultForGoods
 * with listData[n] as the "search" extra. initData fills the flow with ten sample labels, 商品0 to
 * 商品9.
 */
package com.gx.business.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.business.activity.R;
import com.gx.business.activity.SearchResultForGoods;
import com.gx.business.activity.widget.FlowLayout;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

public class GoodsHistory extends BaseFragment {
	@BindView(id = R.id.flow_goods)
	public FlowLayout flow;
	@BindView(id = R.id.lay_search_history)
	private View lay_search_history;
	@BindView(id = R.id.list_goods_hint)
	private ListView listGoodsHint;
	@BindView(click = true, id = R.id.lay_delete_history)
	private View delete;
	private BaseAdapter adapter;
	/**
	 * Hint texts indexed by list position; they must line up with the rows the adapter shows.
	 */
	private String[] listData;
	/**
	 * A View visibility constant such as VISIBLE or GONE, applied to the history section.
	 */
	private int historyVisibility;
	private int hintVisibility;

	/**
	 * Leaves the adapter and listData null and both visibilities 0, which equals View.VISIBLE.
	 */
	public GoodsHistory() {
		super();
	}

	public GoodsHistory(BaseAdapter adapter, int historyVisibility, int hintVisibility, String[] listData) {
		super();
		this.adapter = adapter;
		this.historyVisibility = historyVisibility;
		this.hintVisibility = hintVisibility;
		this.listData = listData;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflated with a null parent, so layout params on the layout's root element are not
		// applied.
		return inflater.inflate(R.layout.goods_history, null);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The stored ints are passed straight to setVisibility, so they must be View.VISIBLE,
		// INVISIBLE or GONE.
		lay_search_history.setVisibility(historyVisibility);
		listGoodsHint.setVisibility(hintVisibility);
		listGoodsHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SearchResultForGoods.class);
				// The tapped position indexes listData directly, so listData needs at least as
				// many entries as the adapter has rows.
				intent.putExtra("search", listData[position]);
				getActivity().startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Ten fixed sample tags with 7-pixel margins on every side, white text on the flag_01
		// background.
		for (int i = 0; i < 10; i++) {
			TextView textview = new TextView(getActivity());
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.setMargins(7, 7, 7, 7);
			textview.setLayoutParams(mLayoutParams);
			textview.setText("商品" + i);
			textview.setBackgroundResource(R.drawable.flag_01);
			textview.setTextColor(Color.parseColor("#ffffff"));
			flow.addView(textview);
		}
		listGoodsHint.setAdapter(adapter);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// Only the delete view is registered for clicks; it hides the history section and leaves
		// the flow and hint list alone.
		case R.id.lay_delete_history:
			lay_search_history.setVisibility(View.GONE);
			break;
		}
	}
}
