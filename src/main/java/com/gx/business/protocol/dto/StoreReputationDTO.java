/*
 * Carries a store's reputation figures as a mutable bean extending BaseDTO, the type StoreCoreDTO
 * nests in its reputation field. Values are only stored and returned, with no validation.
 */
package com.gx.business.protocol.dto;

public class StoreReputationDTO extends BaseDTO {

	private static final long serialVersionUID = -7735464163111227769L;
	/**
	 * Not checked against the owning StoreCoreDTO's fid.
	 */
	private Integer fstoreId;
	/**
	 * Rating values are kept as strings exactly as set; nothing here parses or range-checks them.
	 */
	private String fratingDesc;
	private String fratingService;
	private String fratingSpeed;
	private String fratingExpress;
	private Integer fcommonCount;
	
	public Integer getFstoreId() {
		return fstoreId;
	}
	public void setFstoreId(Integer fstoreId) {
		this.fstoreId = fstoreId;
	}
	public String getFratingDesc() {
		return fratingDesc;
	}
	public void setFratingDesc(String fratingDesc) {
		this.fratingDesc = fratingDesc;
	}
	public String getFratingService() {
		return fratingService;
	}
	public void setFratingService(String fratingService) {
		this.fratingService = fratingService;
	}
	public String getFratingSpeed() {
		return fratingSpeed;
	}
	public void setFratingSpeed(String fratingSpeed) {
		this.fratingSpeed = fratingSpeed;
	}
	public String getFratingExpress() {
		return fratingExpress;
	}
	public void setFratingExpress(String fratingExpress) {
		this.fratingExpress = fratingExpress;
	}
	public Integer getFcommonCount() {
		return fcommonCount;
	}
	public void setFcommonCount(Integer fcommonCount) {
		this.fcommonCount = fcommonCount;
	}
	
}
