/*
 * Result of a store list query: just the StoreCoreDTO list, null until set.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 店铺列表返回结果
 * 
 */
public class StoreListResultDTO extends BaseDTO {

	private static final long serialVersionUID = -7785392052183561944L;
	/**
	 * 店铺列表
	 */
	private List<StoreCoreDTO> stores;

	public List<StoreCoreDTO> getStores() {
		return stores;
	}

	public void setStores(List<StoreCoreDTO> stores) {
		this.stores = stores;
	}
}
