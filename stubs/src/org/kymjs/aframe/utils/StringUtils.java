// Stand-in for KJFrameForAndroid (org.kymjs.aframe): utils.StringUtils
package org.kymjs.aframe.utils;

public class StringUtils {
	/** null, 空串或只有空白字符时为 true */
	public static boolean isEmpty(CharSequence input) {
		return input == null || input.toString().trim().isEmpty();
	}

	/** 手机号: 1 开头的 11 位数字 */
	public static boolean isMobilePhoneNumber(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}

	/** 手机号或带区号的固定电话 */
	public static boolean isTelPhone(String tel) {
		return tel.matches("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");
	}

	/** 6 位邮政编码 */
	public static boolean isPostalCode(String code) {
		return code.matches("\\d{6}");
	}

	/** 数字(可带小数) */
	public static boolean isNumber(String str) {
		return str.matches("\\d+(\\.\\d+)?");
	}
}
