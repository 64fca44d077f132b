/*
 * Plain data holder for one order row: status, store name and paid price, plus a single goods
 * entry with its image, name, price and quantity as display text.
 */
package com.gx.business.bean;

import android.graphics.Bitmap;

public class ListAllOrderBean {
	// 订单状态
	public String orderStatus;
	// 商户名字
	public String storeName;
	// 支付价格
	public String orderPrice;
	// 商品图片
	public Bitmap goodsImg;
	// 商品名字
	public String goodsName;
	// 商品价格
	public String goodsPrice;
	// 商品数量
	public String goodsNum;

	public String toString() {
		return "ListAllOrderBean [orderStatus=" + orderStatus + ", stroeName="
				+ storeName + ", orderPrice=" + orderPrice + ", goodsImg="
				+ goodsImg + ", goodsName=" + goodsName + ", goodsPrice="
				+ goodsPrice + ", goodsNum=" + goodsNum + "]";
	}

}
