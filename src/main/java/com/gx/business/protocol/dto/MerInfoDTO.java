/*
 * Extends the core goods data with detail fields: goods number, event info, postage flag and fee,
 * area, stock, QR and bar codes, description and a list of parameter entries. It declares its own
 * fcategory and fstatus and overrides their accessors. As a result, through any reference those
 * getters and setters use the fields here, and MerCoreDTO's same-named private fields are left
 * untouched.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 商品信息
 * 
 */
public class MerInfoDTO extends MerCoreDTO{

	private static final long serialVersionUID = -6619020839447372539L;
	/**
	 * 商品编号
	 */
	private String fmerNum;

	/**
	 * 商品分类
	 */
	private String fcategory;
	
	/**
	 * 是否参加活动
	 */
	private MerEventDTO merEventDTO;
	
	/**
	 * 是否包邮
	 */
	private String fisPostage;
	
	/**
	 * 邮费
	 */
	private Integer fpostExpense;
	
	/**
	 * 所在地区
	 */
	private String area;

	/**
	 * 库存
	 */
	private Integer fstock;
	
	/**
	 * 商品状态
	 */
	private String fstatus;
	
	/**
	 * 二维码
	 */
	private String fqrCode;
	
	/**
	 * 条形码
	 */
	private String fbarCode;
	
	/**
	 * 商品描述
	 */
	private String fdesc;
	
	/**
	 * 商品参数
	 */
	private List<MerParamsDTO> params;

	public String getFisPostage() {
		return fisPostage;
	}

	public void setFisPostage(String fisPostage) {
		this.fisPostage = fisPostage;
	}

	public Integer getFpostExpense() {
		return fpostExpense;
	}

	public void setFpostExpense(Integer fpostExpense) {
		this.fpostExpense = fpostExpense;
	}

	public Integer getFstock() {
		return fstock;
	}

	public void setFstock(Integer fstock) {
		this.fstock = fstock;
	}

	/**
	 * Overrides the parent accessor to read this class's fstatus; the setter below does not change
	 * the parent's private fstatus.
	 */
	@Override
	public String getFstatus() {
		return fstatus;
	}

	@Override
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getFqrCode() {
		return fqrCode;
	}

	public void setFqrCode(String fqrCode) {
		this.fqrCode = fqrCode;
	}

	public String getFbarCode() {
		return fbarCode;
	}

	public void setFbarCode(String fbarCode) {
		this.fbarCode = fbarCode;
	}

	public String getFdesc() {
		return fdesc;
	}

	public void setFdesc(String fdesc) {
		this.fdesc = fdesc;
	}

	public List<MerParamsDTO> getParams() {
		return params;
	}

	/**
	 * Stores the parameter list reference as given. Each MerParamsDTO entry carries its own
	 * fmerId, and nothing here matches it against this goods.
	 */
	public void setParams(List<MerParamsDTO> params) {
		this.params = params;
	}

	public String getFmerNum() {
		return fmerNum;
	}

	public void setFmerNum(String fmerNum) {
		this.fmerNum = fmerNum;
	}

	/**
	 * Same redirection as fstatus: the category stored here is what getFcategory returns for this
	 * object.
	 */
	@Override
	public String getFcategory() {
		return fcategory;
	}

	@Override
	public void setFcategory(String fcategory) {
		this.fcategory = fcategory;
	}

	public MerEventDTO getMerEventDTO() {
		return merEventDTO;
	}

	public void setMerEventDTO(MerEventDTO merEventDTO) {
		this.merEventDTO = merEventDTO;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public String toString() {
		// Prints only the fields declared in this class; inherited ones such as fid, ftitle and
		// fprice do not appear.
		return "MerInfoDTO [fmerNum=" + fmerNum + ", fcategory=" + fcategory + ", merEventDTO=" + merEventDTO
				+ ", fisPostage=" + fisPostage + ", fpostExpense=" + fpostExpense + ", area=" + area + ", fstock="
				+ fstock + ", fstatus=" + fstatus + ", fqrCode=" + fqrCode + ", fbarCode=" + fbarCode + ", fdesc="
				+ fdesc + ", params=" + params + "]";
	}
}
