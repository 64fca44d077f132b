/*
 * Static helpers that build and show alert dialogs and pass taps on to small listener interfaces:
 * a confirm/cancel dialog, and a list whose tapped entry's text is handed back.
 */
package com.gx.business.activity.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义提示框
 */
public class CustomerAlterView {
	/**
	 * 确定/取消 回调
	 */
	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	/**
	 * 列表选择回调
	 */
	public interface DialogItemClickListener {
		void confirm(String result);
	}

	/**
	 * 确定/取消 提示框
	 */
	public static void showSelectDialog(Context context, String message, final DialogClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is only used on a tap, so a null one fails then, not when
						// the dialog is built.
						listener.confirm();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}

	/**
	 * 列表选择框
	 */
	public static void showListDialog(Context context, String title, final String[] items,
			final DialogItemClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's index in items, so the label itself is passed
						// on and duplicate labels can't be told apart.
						listener.confirm(items[which]);
					}
				}).show();
	}
}
