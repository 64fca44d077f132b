/*
 * Holds the integer codes sent to the server to name the request a message carries. They are
 * grouped by module: user, address and order codes in the 1000s, goods, store and cart codes in
 * the 2000s, and review codes in the 3000s. Every code here is odd.
 */
package com.gx.business.activity.util;

/**
 * 发送数据到服务端代码定义
 * 
 * 
 */
public class SendMsgCode {
	/**
	 * 用户模块交互报员码
	 */
	public static final int user__register = 1001;//用户注册	
	/**
	 * User codes step upward from 1001 with gaps; values such as 1005 to 1013 are not defined in
	 * this class.
	 */
	public static final int user__login=1003;//用户登录
	public static final int user_phone_validate=1015;//手机号验证
	public static final int add_address=1017;//新增收货地址
	public static final int request_addresslist=1019;//请求用户的收货地址列表
	public static final int request_address=1021;//请求收货地址详情
	public static final int request_userinfo=1023;//用户详情查询 
	public static final int update_userinfo=1025;//用户信息详情修改
	public static final int update_address=1029;//修改收货地址
	public static final int set_default_address=1031;//设置默认收货地址
	public static final int delete_address=1033;//删除收货地址
	public static final int commit_order=1035;//提交订单
	public static final int request_orderlist=1037;//请求订单列表
	public static final int request_userjifen=1041;//获取用户积分信息 包括：积分或者是xf码信息
	public static final int request_orderstatusnum=1043;//请求订单按状态各自统计数量
	public static final int cancel_order=1045;//用户取消订单
	public static final int delete_order=1053;//用户删除订单
	
	/**
	 * 商品模块交互指令码
	 */
	public static final int request_goodslist=2001;//请求商品列表
	public static final int request_storelist=2003;//请求商店列表
	public static final int request_goodshint=2005;//请求商品搜索关键字
	public static final int request_storehint=2007;//请求商店搜索关键字
	public static final int request_goodsdetail=2011;//请求商品详情
	public static final int request_goodsparams=2015;//请求商品型号参数
	public static final int request_goodsattr=2017;//请求商品参数
	public static final int request_storebyid=2019;//查询商店信息根据id
	public static final int request_carlist=2023;//请求购物车列表
	public static final int update_carnum=2025;//修改购物车数量
	public static final int add_car=2029;//添加商品到购物车
	public static final int delete_car=2031;//删除购物车商品
	public static final int request_storecategory=2033;//请求商品分类
	public static final int request_goodslistbystoreId=2135;//请求商品列表根据店铺id
	public static final int request_category=2125;//获取商品类别
	public static final int request_listgoodsbyterm=2135;//按条件获取商品列表
	
	
	
	/**
	 * 返回逻辑定义
	 */
	public static final int return_ordr=1059;//提交退货订单
	/**
	 * 评论模块通讯码
	 */
	public static final int add_assess=3023;
	/**
	 * Review codes keep the odd step, 3023 to add and 3025 to fetch, while the return order code
	 * 1059 above sits in the user range despite being declared later.
	 */
	public static final int request_assess=3025;
}
