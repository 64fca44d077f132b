// Stand-in for KJFrameForAndroid (org.kymjs.aframe): ui.ViewInject
package org.kymjs.aframe.ui;

import android.app.Activity;
import android.widget.Toast;

public class ViewInject {
	/** 当前界面, BaseActivity 在 onResume 时设置 */
	public static Activity current;

	public static void toast(String msg) {
		Toast.makeText(current, msg, Toast.LENGTH_SHORT).show();
	}
}
