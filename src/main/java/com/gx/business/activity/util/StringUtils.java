/*
 * Null-safe string checks: null counts as empty and fails every format test, and each format must
 * match the whole string.
 */
package com.gx.business.activity.util;

/**
 * 字符串工具类
 */
public class StringUtils {
	/**
	 * 是否为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否手机号
	 */
	public static boolean isMobilePhoneNumber(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	/**
	 * 是否电话号码(手机或固话)
	 */
	public static boolean isTelPhone(String str) {
		// Landline form: a 0 plus 2-3 more area digits, an optional dash, then 7-8 digits, e.g.
		// 010-12345678.
		return isMobilePhoneNumber(str) || str != null && str.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/**
	 * 是否邮政编码
	 */
	public static boolean isPostalCode(String str) {
		return str != null && str.matches("\\d{6}");
	}
}
