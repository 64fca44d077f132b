// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): PullToRefreshBase
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 包着可刷新控件 T 的布局: 在模式的方向上(控件已到顶/底)拉过一段距离后松手, 调用 OnRefreshListener
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	/**
	 * Only two modes here; the library's Mode also has BOTH.
	 */
	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 刷新提示, 刷新时显示 */
	protected final TextView indicator;
	private final T refreshableView;
	private final float threshold;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 40 * getResources().getDisplayMetrics().density;
		indicator = new TextView(context);
		indicator.setText("正在刷新...");
		indicator.setVisibility(GONE);
		refreshableView = createRefreshableView(context);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (indicator.getParent() == null) {
			super.addView(indicator, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 建立可刷新控件; 子类可把 indicator 放进去 */
	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		indicator.setVisibility(GONE);
	}

	private boolean pulled(MotionEvent ev) {
		boolean up = mode == Mode.PULL_UP_TO_REFRESH;
		float dy = ev.getY() - downY;
		return (up ? -dy : dy) > threshold && atEdge(up);
	}

	/** 控件已到顶(up 时到底) */
	protected boolean atEdge(boolean up) {
		return !refreshableView.canScrollVertically(up ? 1 : -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && pulled(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pulled(ev) && !refreshing && listener != null) {
			refreshing = true;
			indicator.setVisibility(VISIBLE);
			listener.onRefresh(this);
		}
		return true;
	}
}
