/*
 * A bottom popup holding a CityPicker and a confirm button. Confirm passes the picked city string
 * to the hosting UpdateAddress activity and closes the popup.
 */
package com.gx.business.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gx.business.activity.R;
import com.gx.business.activity.UpdateAddress;

/**
 * 省市选择弹框
 * 
 * 
 */
public class CityPopupWindow extends PopupWindow {
	private Context context;
	private CityPicker city;
	private Button confirm;
	public CityPopupWindow(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.poup_city, null);
		city = (CityPicker) view.findViewById(R.id.citypicker);
		confirm = (Button) view.findViewById(R.id.confirm_city);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// ARGB colour with alpha 0xb0, a semi-transparent black behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Releasing a touch above the top of the pop_city panel dismisses the popup; every touch
		// on the root is consumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_city).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// The context must be an UpdateAddress activity, because the city string is delivered by
		// casting to it.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((UpdateAddress) context).setCityValues(city.getCity_string());
				dismiss();
			}
		});
	}
}
