/*
 * Shows the store search screen: a flow of tag views, a history section and a list of hints. The
 * annotated fields are bound by the BaseFragment framework, and the delete view is registered for
 * clicks, which widgetClick handles. The adapter, the two visibility values and the hint strings
 * come from the four-argument constructor. Tapping hint row n opens SearchResultForStore with
 * listData[n] as the "search" extra. initData adds ten sample labels, 店铺0 to 店铺9.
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
import com.gx.business.activity.SearchResultForStore;
import com.gx.business.activity.widget.FlowLayout;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * 店铺的历史界面
 */
public class StoreHistory extends BaseFragment {
	@BindView(id = R.id.flow_store)
	public FlowLayout flow;
	@BindView(id = R.id.lay_search_history_store)
	private View lay_search_history;
	@BindView(id = R.id.list_store_hint)
	private ListView listStoreHint;
	@BindView(click = true, id = R.id.lay_delete_history_store)
	private View delete;
	private BaseAdapter adapter;
	/**
	 * Hint texts indexed by list position; they must match the rows the adapter shows.
	 */
	private String[] listData;
	private int historyVisibility;
	/**
	 * A View visibility constant applied to the hint list.
	 */
	private int hintVisibility;

	/**
	 * Leaves the adapter and listData null and both visibilities 0, which equals View.VISIBLE.
	 */
	public StoreHistory() {
		super();
	}

	public StoreHistory(BaseAdapter adapter, int historyVisibility, int hintVisibility, String[] listData) {
		super();
		this.adapter = adapter;
		this.historyVisibility = historyVisibility;
		this.hintVisibility = hintVisibility;
		this.listData = listData;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflated with a null parent, so the root element's layout params are ignored.
		return inflater.inflate(R.layout.store__history, null);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The stored ints go straight to setVisibility and must be View.VISIBLE, INVISIBLE or
		// GONE.
		lay_search_history.setVisibility(historyVisibility);
		listStoreHint.setVisibility(hintVisibility);
		listStoreHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SearchResultForStore.class);
				// The tapped position indexes listData, so it needs an entry for every adapter
				// row.
				intent.putExtra("search", listData[position]);
				// Started through the fragment's own startActivity; the intent's context is still
				// getActivity().
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Ten fixed sample tags with 7-pixel margins, white text on the flag_01 background.
		for (int i = 0; i < 10; i++) {
			TextView textview = new TextView(getActivity());
			textview.setText("店铺" + i);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.setMargins(7, 7, 7, 7);
			textview.setLayoutParams(mLayoutParams);
			textview.setBackgroundResource(R.drawable.flag_01);
			textview.setTextColor(Color.parseColor("#ffffff"));
			flow.addView(textview);
		}
		// The hint list gets the adapter passed to the constructor, which is null after the
		// no-argument constructor.
		listStoreHint.setAdapter(adapter);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// Only the delete view is registered for clicks; it hides the history section alone.
		case R.id.lay_delete_history_store:
			lay_search_history.setVisibility(View.GONE);
			break;
		}
	}
}
