/*
 * Store identity for the cart, holding id and name; its hash code derives from storeId alone.
 */
package com.gx.business.bean;

public class ListCarStoreBean {
	// 商户id
	public int storeId;
	// 商户名字
	public String storeName;

	@Override
	public int hashCode() {
		return new Integer(storeId).hashCode();
	}


	public String toString() {
		return "ListCarStoreBean [storeId=" + storeId + ", storeName="
				+ storeName + "]";
	}
}
