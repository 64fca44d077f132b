/*
 * Holds one name/value parameter line for a piece of goods, tied to it by fmerId and carrying a
 * status text. Accessors read and write the fields directly, and toString prints all four.
 */
package com.gx.business.protocol.dto;

/**
 * 商品参数
 * 
 */
public class MerParamsDTO extends BaseDTO{
	
	private static final long serialVersionUID = -88058890165319576L;
	/**
	 * 商品编号
	 */
	private Integer fmerId;
	/**
	 *参数名
	 */
	private String fparamName;
	/**
	 * 参数值
	 */
	private String fparamValue;
	/**
	 * 状态
	 */
	private String fstatus;
	
	
	/**
	 * Declared before the accessors, but it prints the same four fields they expose; null values
	 * print as null.
	 */
	@Override
	public String toString() {
		return "MerParamsDTO [fmerId=" + fmerId + ", fparamName=" + fparamName + ", fparamValue=" + fparamValue
				+ ", fstatus=" + fstatus + "]";
	}

	public Integer getFmerId() {
		return fmerId;
	}

	public void setFmerId(Integer fmerId) {
		this.fmerId = fmerId;
	}

	public String getFparamName() {
		return fparamName;
	}

	public void setFparamName(String fparamName) {
		this.fparamName = fparamName;
	}

	public String getFparamValue() {
		return fparamValue;
	}

	public void setFparamValue(String fparamValue) {
		this.fparamValue = fparamValue;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	
	
}
