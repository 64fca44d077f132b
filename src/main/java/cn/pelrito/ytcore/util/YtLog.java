/*
 * Static wrapper that passes a tag and message straight to Android's Log.w.
 */
package cn.pelrito.ytcore.util;

import android.util.Log;

/**
 * 日志
 *
 */
public class YtLog {

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
