/*
 * Common state for a platform share: the activity, the data to share and the listener to report
 * to, set once by the constructor and kept protected for subclasses.
 */
package cn.pelrito.ytcore.data;

import android.app.Activity;

import cn.pelrito.ytcore.YtShareListener;

/**
 * 各平台分享的基类
 *
 */
public class BaseShare {

	protected Activity activity;
	protected ShareData shareData;
	protected YtShareListener listener;

	public BaseShare(Activity activity, ShareData shareData,
			YtShareListener listener) {
		this.activity = activity;
		this.shareData = shareData;
		this.listener = listener;
	}
}
