/*
 * Describes one spec of a piece of goods: its code, price text, stock, style combination and image
 * number. It also holds a second price text, an image path, a style name text, the list of
 * MerStylesDTO objects, its own id and a delete flag. Setters fill the fields and getters read
 * them with no cross-checks, so fstyles, stylesName and syleList can disagree unless the caller
 * keeps them aligned.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 商品规格
 * 
 */
public class MerSourceDTO extends BaseDTO{
	
	private static final long serialVersionUID = -3388685733150203915L;
	/**
	 * 商品编号
	 */
	private Integer fmerId;
	/**
	 * 规格编号
	 */
	private String fsourceCode;
	/**
	 * 对应价格 
	 */
	private String fprice;
	/**
	 * 库存
	 */
	private Integer fstock;
	/**
	 * 样式组合
	 */
	private String fstyles;
	/**
	 * 图片编号
	 */
	private Integer fimage;
	
	/**
	 * This price is text like fprice, and nothing here compares the two.
	 */
	private String favPrice;
	private String imgPath;
	private String stylesName;
	private List<MerStylesDTO> syleList;
	private Integer fid;
	private String isDeleted;
	
	
	
	public Integer getFmerId() {
		return fmerId;
	}
	public void setFmerId(Integer fmerId) {
		this.fmerId = fmerId;
	}
	public String getFsourceCode() {
		return fsourceCode;
	}
	public void setFsourceCode(String fsourceCode) {
		this.fsourceCode = fsourceCode;
	}
	public String getFprice() {
		return fprice;
	}
	public void setFprice(String fprice) {
		this.fprice = fprice;
	}
	public Integer getFstock() {
		return fstock;
	}
	public void setFstock(Integer fstock) {
		this.fstock = fstock;
	}
	public String getFstyles() {
		return fstyles;
	}
	public void setFstyles(String fstyles) {
		this.fstyles = fstyles;
	}
	public Integer getFimage() {
		return fimage;
	}
	public void setFimage(Integer fimage) {
		this.fimage = fimage;
	}
	public String getFavPrice() {
		return favPrice;
	}
	public void setFavPrice(String favPrice) {
		this.favPrice = favPrice;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getStylesName() {
		return stylesName;
	}
	public void setStylesName(String stylesName) {
		this.stylesName = stylesName;
	}
	public Integer getFid() {
		return fid;
	}
	public void setFid(Integer fid) {
		this.fid = fid;
	}
	public List<MerStylesDTO> getSyleList() {
		return syleList;
	}
	/**
	 * Keeps the caller's list reference; no copy is made.
	 */
	public void setSyleList(List<MerStylesDTO> syleList) {
		this.syleList = syleList;
	}
	/**
	 * isDeleted is a String, not a boolean, so callers compare its text; no set of allowed values
	 * is defined here.
	 */
	public String getIsDeleted() {
		return isDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	
}
