/*
 * Shows a short, vertically centered toast with the given text in the toast layout's toast_text
 * view; each call builds and shows a new plain Toast.
 */
package com.gx.business.activity.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.gx.business.activity.R;

/**
 * 自定义 Toast显示框
 */
public class CustomerToast extends Toast {
	public CustomerToast(Context context) {
		super(context);
	}

	public static void makeText(Context context, CharSequence text) {
		Toast mToast = new Toast(context);
		AnimationUtils.loadAnimation(context, R.anim.shake);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toast, null);
		// Alpha 230 of 255 leaves only the background slightly see-through, not the text.
		v.getBackground().setAlpha(230);
		TextView tv = (TextView) v.findViewById(R.id.toast_text);
		tv.setText(text);
		mToast.setView(v);
		mToast.setGravity(Gravity.CENTER_VERTICAL,0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
}
