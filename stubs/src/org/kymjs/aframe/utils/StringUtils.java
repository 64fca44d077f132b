// Stand-in for KJFrameForAndroid (org.kymjs.aframe): utils.StringUtils
package org.kymjs.aframe.utils;

public class StringUtils {
	/** null, 空串或只有空白字符时为 true */
	public static boolean isEmpty(CharSequence input) {
		return input == null || input.toString().trim().isEmpty();
	}

	/** 数字(可带小数) */
	public static boolean isNumber(String str) {
		return str.matches("\\d+(\\.\\d+)?");
	}
}
