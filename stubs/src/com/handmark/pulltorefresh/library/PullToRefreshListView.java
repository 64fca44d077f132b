// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): PullToRefreshListView
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 刷新提示是 ListView 的头一行(同原库), 故条目位置从 1 开始
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gets only the context, while the library's createRefreshableView also receives the
	 * AttributeSet from XML.
	 */
	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		FrameLayout header = new FrameLayout(context);
		header.addView(indicator);
		list.addHeaderView(header, null, false);
		return list;
	}

	/** 同原库: 头一行之下的第一条目贴顶也算到顶(非触摸模式下 ListView 会选中它而滚过头一行) */
	@Override
	protected boolean atEdge(boolean up) {
		ListView list = getRefreshableView();
		return up || list.getFirstVisiblePosition() != 1 ? super.atEdge(up) : list.getChildAt(0).getTop() >= 0;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
