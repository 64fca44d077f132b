/*
 * Mutable bean extending BaseDTO holding six values tied to a store by fstoreId, each reached only
 * through its own getter and setter with no checks.
 */
package com.gx.business.protocol.dto;

public class StoreServiceDTO extends BaseDTO {

	private static final long serialVersionUID = -4460911794825768238L;
	private Integer fstoreId;
	private String ftype;
	private Integer ficon;
	private String fnick;
	/**
	 * Held as a String, so the text is kept exactly as set.
	 */
	private String fqqNum;
	/**
	 * fstatus and ftype are free strings; no allowed values are enforced here.
	 */
	private String fstatus;
	
	public Integer getFstoreId() {
		return fstoreId;
	}
	public void setFstoreId(Integer fstoreId) {
		this.fstoreId = fstoreId;
	}
	public String getFtype() {
		return ftype;
	}
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	public Integer getFicon() {
		return ficon;
	}
	public void setFicon(Integer ficon) {
		this.ficon = ficon;
	}
	public String getFnick() {
		return fnick;
	}
	public void setFnick(String fnick) {
		this.fnick = fnick;
	}
	public String getFqqNum() {
		return fqqNum;
	}
	public void setFqqNum(String fqqNum) {
		this.fqqNum = fqqNum;
	}
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	
}
