/*
 * Groups fixed constants for the activity code: a service stop command, payment modes, markers for
 * which screen opened a product popup or login page, a rule code string, the default page size and
 * two type flags.
 */
package com.gx.business.activity.util;

/**
 * Values repeat across groups, for example 0 is both the stop command and the Alipay mode, so each
 * constant is only meaningful where its own group is read.
 */
public class Define
{
	/**
	 * 停止service命令
	 */
	public static final int CMD_STOP_SERVICE = 0;
	//支付方式
	/**
	 * 支付宝
	 */
	public static final int PAYMODE_ZHIFUBAO = 0;
	/**
	 * 积分
	 */
	public static final int PAYMODE_JIFEN=1;
	/**
	 * 弹出进入加入购物车界面
	 */
	public static final int POUP_ADDCAR=1;
	/**
	 * 弹出进入立即购买界面
	 */
	public static final int POUP_BUYNOW=2;
	/**
	 * 在商品详情界面点击购物车
	 */
	public static final int FROMGOODSDETAIL_TO_CAR=3;
	/**
	 * 在个人中心没有登陆的情况下点击登陆或注册跳转到登陆界面
	 */
	public static final int FROMMINE_TO_LOGIN=4;
	/**
	 * 在商品详情界面点击立即购买，由于没有登陆，so跳转到登陆界面
	 */
	public static final int FROMBUYGOODS_TO_LOGIN=5;
	/**
	 * 退出登陆后跳转的登陆界面
	 */
	public static final int FROMEXIT_TO_LOGIN=6;
	/**
	 * 购物车未登录时点击登陆或者注册跳转登陆
	 */
	public static final int FROMADDCAR_TO_LOGIN=7;
	/**
	 * 规则编码
	 */
	public static final String rulecode="lcx27zz5";
	/**
	 * 系统默认分页数量
	 */
	public static final int commenPageSize=20;
	/**
	 * 单位
	 */
	public static final String fmertype_entity="0";
	/**
	 * Both type flags are strings, so they are compared with equals, not ==.
	 */
	public static final String fmertype_server="1";
}
