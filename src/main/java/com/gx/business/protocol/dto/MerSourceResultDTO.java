/*
 * Returns specs and styles together as two independent lists. Each list is set and read by
 * reference, and no link between their entries is enforced.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 规格、样式返回  结果
 * 
 */
public class MerSourceResultDTO  extends BaseDTO{

	private static final long serialVersionUID = 8042480316532857433L;

	/**
	 * 规格 
	 */
	private List<MerSourceDTO> sourceList;
	
	/**
	 *  样式
	 */
	private List<MerStylesDTO> stylesList;

	public List<MerSourceDTO> getSourceList() {
		return sourceList;
	}

	/**
	 * Keeps the given list itself; null is accepted and returned unchanged.
	 */
	public void setSourceList(List<MerSourceDTO> sourceList) {
		this.sourceList = sourceList;
	}

	public List<MerStylesDTO> getStylesList() {
		return stylesList;
	}

	public void setStylesList(List<MerStylesDTO> stylesList) {
		this.stylesList = stylesList;
	}
	
}
