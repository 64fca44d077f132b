/*
 * Data holder for one cart entry: a type code, a goods image, and store, name, attribute, quantity
 * and price texts.
 */
package com.gx.business.bean;

import android.graphics.Bitmap;

public class ListCarBean {
	// 类型
	public int type;
	// 商品图片
	public Bitmap goodsImg;
	// 商户名字
	public String storeName;
	// 商品名字
	public String goodsName;
	// 商品属性
	public String goodsAttr;
	// 商品数量
	public String goodsNum;
	// 商品原始价格，存在的话
	public String goodsOldPrice;
	// 商品现在价格
	public String goodsPrice;

	/**
	 * Also appends the runtime class, the identity hash code and Object's default string, so two
	 * equal-looking beans print differently.
	 */
	public String toString() {
		return "ListCarBean [type=" + type + ", goodsImg=" + goodsImg
				+ ", storeName=" + storeName + ", goodsName=" + goodsName
				+ ", goodsAttr=" + goodsAttr + ", goodsNum=" + goodsNum
				+ ", goodsOldPrice=" + goodsOldPrice + ", goodsPrice="
				+ goodsPrice + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
}
