// Stand-in for KJFrameForAndroid (org.kymjs.aframe): utils.PreferenceHelper
package org.kymjs.aframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写名为 fileName 的 SharedPreferences
 */
public class PreferenceHelper {
	private static SharedPreferences get(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void write(Context context, String fileName, String k, int v) {
		get(context, fileName).edit().putInt(k, v).commit();
	}

	public static void write(Context context, String fileName, String k, String v) {
		get(context, fileName).edit().putString(k, v).commit();
	}

	public static int readInt(Context context, String fileName, String k) {
		return readInt(context, fileName, k, 0);
	}

	public static int readInt(Context context, String fileName, String k, int defv) {
		return get(context, fileName).getInt(k, defv);
	}

	public static String readString(Context context, String fileName, String k) {
		return readString(context, fileName, k, null);
	}

	public static String readString(Context context, String fileName, String k, String defv) {
		return get(context, fileName).getString(k, defv);
	}

	public static void remove(Context context, String fileName, String k) {
		get(context, fileName).edit().remove(k).commit();
	}
}
