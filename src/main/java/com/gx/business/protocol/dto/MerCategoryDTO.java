/*
 * Carries one goods category: its type, key, names in two languages, the key of its parent, an
 * image number and an image path. All state is plain fields, set and read through accessors with
 * no checks or derived values, and toString prints them all for logs.
 */
package com.gx.business.protocol.dto;

/**
 * 商品分类
 * 
 */
public class MerCategoryDTO extends BaseDTO {
	
	private static final long serialVersionUID = 1122857544717909418L;
	/**
	 * 商品类型
	 */
	private String fmerType;
	/**
	 * 商品分类key
	 */
	private String fkey;
	/**
	 * 商品分类name
	 */
	private String fname;
	/**
	 * 商品分类英文name
	 */
	private String fnameEn;
	/**
	 * 父分类keyId
	 */
	private String fparentKey;
	/**
	 * 分类图片编号
	 */
	private Integer fimg;
	
	/**
	 * Filled separately from fimg; nothing here derives one from the other, so a caller that needs
	 * both must set both.
	 */
	private String imgPath;
	
	
	public String getFmerType() {
		return fmerType;
	}

	public void setFmerType(String fmerType) {
		this.fmerType = fmerType;
	}

	public String getFkey() {
		return fkey;
	}

	public void setFkey(String fkey) {
		this.fkey = fkey;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFparentKey() {
		return fparentKey;
	}

	public void setFparentKey(String fparentKey) {
		this.fparentKey = fparentKey;
	}

	public String getFnameEn() {
		return fnameEn;
	}

	public void setFnameEn(String fnameEn) {
		this.fnameEn = fnameEn;
	}

	public Integer getFimg() {
		return fimg;
	}

	public void setFimg(Integer fimg) {
		this.fimg = fimg;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	@Override
	public String toString() {
		return "MerCategoryDTO [fmerType=" + fmerType + ", fkey=" + fkey + ", fname=" + fname + ", fnameEn=" + fnameEn
				+ ", fparentKey=" + fparentKey + ", fimg=" + fimg + ", imgPath=" + imgPath + "]";
	}
}
