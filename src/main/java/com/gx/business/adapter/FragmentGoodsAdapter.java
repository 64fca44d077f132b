/*
 * Ties a RadioGroup to a fragment container: checking the button at child index i replaces the
 * container's content with fragments.get(i), then tells an optional extra listener the group,
 * checked id and index.
 */
package com.gx.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup切换容器中的Fragment:选中第i个RadioButton显示第i个Fragment
 */
public class FragmentGoodsAdapter implements RadioGroup.OnCheckedChangeListener {

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}

	private FragmentActivity fragmentActivity;
	private List<Fragment> fragments;
	private int fragmentContentId;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentGoodsAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs, int defaultIndex) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		// The default tab is shown and its button checked before this object becomes the group's
		// listener, so that first check causes no second replace; the child at defaultIndex must
		// be a RadioButton.
		showTab(defaultIndex);
		((RadioButton) rgs.getChildAt(defaultIndex)).setChecked(true);
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// indexOfChild counts only direct children, so buttons must be direct children in fragment
		// order; a nested button gives -1 and fragments.get throws.
		int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
		showTab(index);
		if (onRgsExtraCheckedChangedListener != null) {
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
		}
	}

	private void showTab(int index) {
		fragmentActivity.getSupportFragmentManager().beginTransaction()
				.replace(fragmentContentId, fragments.get(index)).commit();
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}
}

