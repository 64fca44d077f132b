/*
 * Carries detailed store data on top of the fields inherited from StoreCoreDTO: a parent-store id,
 * QR and bar codes, company, type, status and contact strings, and two nested DTOs holding
 * reputation scores and store services. Every field is read and written only through its plain
 * getter and setter, with no validation, copying or defaults, so each field stays null until a
 * caller sets it.
 */
package com.gx.business.protocol.dto;

/**
 * 商铺详细信息表示
 * 
 */
public class StoreInfoDTO extends StoreCoreDTO {

	/**
	 * When instances go through Java serialization, this fixed value must stay unchanged, or
	 * streams written earlier will fail to deserialize.
	 */
	private static final long serialVersionUID = -4835180644639849480L;
	// 父级店铺
	private Integer fparentStore;
	// 二维码 条形码
	private String fqrCode;
	private String fbarCode;
	private String fstoreLola;
	private String fcompany;
	private String fworkType;
	private String fstoreStatus;
	// 详细信息
	private String fstoreTel;
	private String fstorageExist; // 仓库
	private String fentityExist;
	// 各种评分
	private StoreReputationDTO storeReputationDTO;
	// 各种商铺服务
	private StoreServiceDTO storeServiceDTO;

	/**
	 * Static accessor that returns the same constant as serialVersionUID; no instance is needed to
	 * call it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getFstoreTel() {
		return fstoreTel;
	}

	public void setFstoreTel(String fstoreTel) {
		this.fstoreTel = fstoreTel;
	}

	public String getFstorageExist() {
		return fstorageExist;
	}

	public void setFstorageExist(String fstorageExist) {
		this.fstorageExist = fstorageExist;
	}

	public String getFentityExist() {
		return fentityExist;
	}

	public void setFentityExist(String fentityExist) {
		this.fentityExist = fentityExist;
	}

	public String getFstoreLola() {
		return fstoreLola;
	}

	public void setFstoreLola(String fstoreLola) {
		this.fstoreLola = fstoreLola;
	}

	public String getFcompany() {
		return fcompany;
	}

	public void setFcompany(String fcompany) {
		this.fcompany = fcompany;
	}

	public String getFworkType() {
		return fworkType;
	}

	public void setFworkType(String fworkType) {
		this.fworkType = fworkType;
	}

	public String getFstoreStatus() {
		return fstoreStatus;
	}

	public void setFstoreStatus(String fstoreStatus) {
		this.fstoreStatus = fstoreStatus;
	}

	public Integer getFparentStore() {
		return fparentStore;
	}

	public void setFparentStore(Integer fparentStore) {
		this.fparentStore = fparentStore;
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

	/**
	 * Returns the held reference itself, so changes a caller makes to the returned object also
	 * show up in this store's data.
	 */
	public StoreReputationDTO getStoreReputationDTO() {
		return storeReputationDTO;
	}

	public void setStoreReputationDTO(StoreReputationDTO storeReputationDTO) {
		this.storeReputationDTO = storeReputationDTO;
	}

	public StoreServiceDTO getStoreServiceDTO() {
		return storeServiceDTO;
	}

	/**
	 * Keeps the passed reference as is; passing null clears the service data.
	 */
	public void setStoreServiceDTO(StoreServiceDTO storeServiceDTO) {
		this.storeServiceDTO = storeServiceDTO;
	}
}
