/*
 * Holds one store's data as a plain mutable bean extending BaseDTO: descriptive fields, two
 * counters, a nested StoreReputationDTO and a list of MerCoreDTO entries. Each field is only
 * stored and returned through its own getter and setter, with no checks or derived values, so
 * whatever fills the object decides whether the fields agree. Boxed Integer fields start null,
 * while the two int counters start at 0.
 */
package com.gx.business.protocol.dto;

import java.util.List;

public class StoreCoreDTO extends BaseDTO {

	/**
	 * Fixed version number that Java serialization compares when reading back a serialized object;
	 * changing it makes previously written forms fail to load.
	 */
	private static final long serialVersionUID = 6619689929824045251L;
	private Integer fid;
	private String fstoreCode;
	private Integer fstoreUser;
	private String ftype;
	private String fstoreName;
	/**
	 * Kept apart from iconpath; no setter updates one when the other changes.
	 */
	private Integer fstoreIcon;
	private String iconpath;//店铺图标 URL
	private String fstoreAddr;
	private Integer fstoreLevel;
	private String fmajor;
	
	
	/**
	 * Primitive counters read 0 when never set, so 0 cannot be told apart from missing; merCount
	 * is not computed from merList.
	 */
	private int totalSales;//总销售数量
	private int merCount;//宝贝数量
	private StoreReputationDTO reputation;
	private List<MerCoreDTO> merList;

	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public String getFstoreCode() {
		return fstoreCode;
	}

	public void setFstoreCode(String fstoreCode) {
		this.fstoreCode = fstoreCode;
	}

	public Integer getFstoreUser() {
		return fstoreUser;
	}

	public void setFstoreUser(Integer fstoreUser) {
		this.fstoreUser = fstoreUser;
	}

	public String getFtype() {
		return ftype;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public String getFstoreName() {
		return fstoreName;
	}

	public void setFstoreName(String fstoreName) {
		this.fstoreName = fstoreName;
	}

	public Integer getFstoreIcon() {
		return fstoreIcon;
	}

	public void setFstoreIcon(Integer fstoreIcon) {
		this.fstoreIcon = fstoreIcon;
	}



	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public String getFstoreAddr() {
		return fstoreAddr;
	}

	public void setFstoreAddr(String fstoreAddr) {
		this.fstoreAddr = fstoreAddr;
	}
	
	public int getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(int totalSales) {
		this.totalSales = totalSales;
	}

	public int getMerCount() {
		return merCount;
	}

	public void setMerCount(int merCount) {
		this.merCount = merCount;
	}

	public StoreReputationDTO getReputation() {
		return reputation;
	}

	public void setReputation(StoreReputationDTO reputation) {
		this.reputation = reputation;
	}

	public List<MerCoreDTO> getMerList() {
		return merList;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getMerList.
	 */
	public void setMerList(List<MerCoreDTO> merList) {
		this.merList = merList;
	}

	public Integer getFstoreLevel() {
		return fstoreLevel;
	}

	public void setFstoreLevel(Integer fstoreLevel) {
		this.fstoreLevel = fstoreLevel;
	}

	public String getFmajor() {
		return fmajor;
	}

	public void setFmajor(String fmajor) {
		this.fmajor = fmajor;
	}
	
}
