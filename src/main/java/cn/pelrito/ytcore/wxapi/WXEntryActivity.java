/*
 * Activity that calls finish right after creation, so launching it shows no screen and just closes
 * again.
 */
package cn.pelrito.ytcore.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调界面：这里没有微信SDK，打开后即关闭
 *
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
