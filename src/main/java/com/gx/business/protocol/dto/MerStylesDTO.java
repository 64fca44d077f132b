/*
 * Holds one style entry of a piece of goods: its goods id, style code, custom-style text, name,
 * value, own id and delete flag. Plain setters and getters move the values with no checks, and
 * MerSourceDTO groups several of these in its style list.
 */
package com.gx.business.protocol.dto;

/**
 * 样式信息
 * 
 */
public class MerStylesDTO extends BaseDTO {
	
	private static final long serialVersionUID = -2938940158831060219L;
	/**
	 * 商品编号
	 */
	private Integer fmerId;
	/**
	 * 样式编码
	 */
	private String fstyleNum;
	/**
	 * 自定义样式
	 */
	private String fuserDefine;
	/**
	 * 样式名称
	 */
	private String fstyleName;
	/**
	 * 样式值
	 */
	private String fstyleValue;
	/**
	 * This is a wrapper Integer, so it is null until set; fmerId behaves the same way.
	 */
	private Integer fid;
	private String isDeleted;
	
	

	public Integer getFid() {
		return fid;
	}
	public void setFid(Integer fid) {
		this.fid = fid;
	}
	public String getFstyleValue() {
		return fstyleValue;
	}
	public void setFstyleValue(String fstyleValue) {
		this.fstyleValue = fstyleValue;
	}
	public String getFuserDefine() {
		return fuserDefine;
	}
	public void setFuserDefine(String fuserDefine) {
		this.fuserDefine = fuserDefine;
	}
	public String getFstyleName() {
		return fstyleName;
	}
	public void setFstyleName(String fstyleName) {
		this.fstyleName = fstyleName;
	}
	public Integer getFmerId() {
		return fmerId;
	}
	public void setFmerId(Integer fmerId) {
		this.fmerId = fmerId;
	}
	public String getFstyleNum() {
		return fstyleNum;
	}
	public void setFstyleNum(String fstyleNum) {
		this.fstyleNum = fstyleNum;
	}
	public String getIsDeleted() {
		return isDeleted;
	}
	/**
	 * The delete flag is text, and no allowed values are fixed here.
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	
}
