/*
 * Holds one goods category of a store: the store id and its name, which ListStoreCaregotyAdapter
 * shows as the row text.
 */
package com.gx.business.protocol.dto;

/**
 * 店铺商品分类
 * 
 */
public class MerClassifyDTO extends BaseDTO {

	private static final long serialVersionUID = 1938645023718462095L;
	/**
	 * 店铺id
	 */
	private Integer fstoreId;
	/**
	 * 分类名称
	 */
	private String classifyName;

	public Integer getFstoreId() {
		return fstoreId;
	}

	public void setFstoreId(Integer fstoreId) {
		this.fstoreId = fstoreId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
}
