/*
 * Serializable holder for one cart goods line: goods, store and source ids, stock, plus name,
 * image link, attribute, quantity and price texts.
 */
package com.gx.business.bean;

import java.io.Serializable;

public class ListCarGoodsBean implements Serializable {
	// 商品id
	public int goodsId;
	// 商品名字
	public String goodsName;
	// 商户名字
	public String storeName;
	// goods图片链接
	public String goodsImg;
	// 商品属性
	public String goodsAttr;
	// 商品数量
	public String goodsNum;
	// 商品原始价格，存在的话
	public String goodsOldPrice;
	// 商品现在价格
	public String goodsPrice;
	// 商户id
	public int storeId;
	public int sourceId;// 商品或者活动id
	/**
	 * Stock is an int while goodsNum is text, so comparing a quantity against stock needs parsing.
	 */
	public int stock;// 库存

	public String toString() {
		return "ListCarGoodsBean [goodsId=" + goodsId + ", goodsName="
				+ goodsName + ", storeName=" + storeName + ", goodsImg="
				+ goodsImg + ", goodsAttr=" + goodsAttr + ", goodsNum="
				+ goodsNum + ", goodsOldPrice=" + goodsOldPrice
				+ ", goodsPrice=" + goodsPrice + ", storeId=" + storeId
				+ ", sourceId=" + sourceId + ", stock=" + stock + "]";
	}

}
