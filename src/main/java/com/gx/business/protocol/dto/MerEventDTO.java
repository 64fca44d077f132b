/*
 * Holds one goods promotion, which carries only its title through a plain getter and setter.
 */
package com.gx.business.protocol.dto;

/**
 * 商品促销活动
 * 
 */
public class MerEventDTO extends BaseDTO {

	private static final long serialVersionUID = -3050716458230194367L;
	/**
	 * 促销标题
	 */
	private String fpromoTitle;

	public String getFpromoTitle() {
		return fpromoTitle;
	}

	public void setFpromoTitle(String fpromoTitle) {
		this.fpromoTitle = fpromoTitle;
	}
}
