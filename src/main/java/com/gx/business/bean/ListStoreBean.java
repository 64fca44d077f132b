/*
 * Display data for one store entry: icon and credit grade as bitmaps, with name, fan count and
 * sales count as text.
 */
package com.gx.business.bean;

import android.graphics.Bitmap;

public class ListStoreBean {
	// 商户图标
	public Bitmap storeImg;
	// 商户名字
	public String storeName;
	// 粉丝数量
	public String fansNum;
	// 销售数量
	public String salesNum;
	// 信用等级
	public Bitmap creditGrade;

	public String toString() {
		return "ListStoreBean [storeImg=" + storeImg + ", storeName="
				+ storeName + ", fansNum=" + fansNum + ", salesNum=" + salesNum
				+ ", creditGrade=" + creditGrade + "]";
	}
}
