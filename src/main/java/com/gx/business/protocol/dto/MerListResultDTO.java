/*
 * Result of a goods list query: just the MerCoreDTO list, null until set.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 商品列表返回结果
 * 
 */
public class MerListResultDTO extends BaseDTO {

	private static final long serialVersionUID = 5572091853649127436L;
	/**
	 * 商品列表
	 */
	private List<MerCoreDTO> mers;

	public List<MerCoreDTO> getMers() {
		return mers;
	}

	public void setMers(List<MerCoreDTO> mers) {
		this.mers = mers;
	}
}
