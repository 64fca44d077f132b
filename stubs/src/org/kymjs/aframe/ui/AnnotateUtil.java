// Stand-in for KJFrameForAndroid (org.kymjs.aframe): ui.AnnotateUtil
package org.kymjs.aframe.ui;

import android.view.View;

import java.lang.reflect.Field;

public class AnnotateUtil {
	/**
	 * 给 target 的类(直到 base 为止)中所有 @BindView 字段(含 static)赋上 root 里对应 id 的控件
	 */
	public static void initBindView(Object target, View root, Class<?> base, View.OnClickListener click) {
		for (Class<?> c = target.getClass(); c != base; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				BindView bind = field.getAnnotation(BindView.class);
				if (bind == null) {
					continue;
				}
				View view = root.findViewById(bind.id());
				field.setAccessible(true);
				try {
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				if (bind.click()) {
					view.setOnClickListener(click);
				}
			}
		}
	}
}
