/*
 * RadioGroup that keeps one RadioButton checked even when the buttons sit in nested layouts: each
 * added child tree is searched for RadioButtons, each gets this group as its check listener, and
 * checking one walks the whole group unchecking the rest.
 */
package com.gx.business.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 单选组:其下各层的RadioButton中只保持一个选中(可嵌套在FlowLayout等布局中)
 */
public class FlowRadioGroup extends RadioGroup implements CompoundButton.OnCheckedChangeListener {
	public FlowRadioGroup(Context context) {
		super(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		listen(child);
	}

	/**
	 * Only views already in the child's tree when it is added are reached; a button added to a
	 * nested layout later gets no listener.
	 */
	private void listen(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(this);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				listen(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			uncheckOthers(this, buttonView);
		}
	}

	private void uncheckOthers(View view, View checked) {
		if (view instanceof RadioButton) {
			// Unchecking calls onCheckedChanged with false, which does nothing, so the walk does
			// not start again.
			if (view != checked) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
			}
		}
	}
}
