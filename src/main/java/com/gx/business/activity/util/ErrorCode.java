package com.gx.business.activity.util;

/**
 * 软件错误码 定义
 * 
 */
public class ErrorCode {
	/**
	 * 执行成功
	 */
	public static final String common_success="10";
	/**
	 * 失败
	 */
	public static final String common_failure="100";
	/**
	 * 用户已存在
	 */
	public static final String user_is_exist = "101";
	/**
	 * 用户不存在
	 */
	public static final String user_not_exist = "102";
	/**
	 * token验证失败
	 */
	public static final String token_verify_failed = "103";
	/**
	 * IO错误码未找到
	 */
	public static final String io_code_notfound = "900";
	/**
	 * 日期解析错误
	 */
	public static final String io_date_parsefailed = "901";
}
