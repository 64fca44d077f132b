/*
 * Holds one shopping-cart line as a mutable bean. It keeps the ids of the owner, store, goods and
 * spec, their display names, a quantity, and the full spec object nested beside its id. Each field
 * is filled by its own setter and read back by its getter, and no method checks or links them, so
 * fsourceId and merSourceDTO agree only if the caller sets both. toString joins every field into
 * one line for logging.
 */
package com.gx.business.protocol.dto;

/**
 * 购物车实体
 * 
 */
public class MerCartDTO extends BaseDTO{

	/**
	 * Only used by Java serialization, where the writing side and the reading side must agree on
	 * this number for the object to load.
	 */
	private static final long serialVersionUID = 8656088809292234925L;
	/**
	 * 编号
	 */
	private Integer fid;
	/**
	 * 用户编号
	 */
	private Integer fuid;
	/**
	 * 店铺id
	 */
	private Integer fstoreId;
	/**
	 * 店铺名称
	 */
	private String storeName;
	/**
	 * 商品编号
	 */
	private Integer fmerId;
	/**
	 * 商品名称
	 */
	private String merName;
	/**
	 * 商品状态
	 */
	private String merStatus;
	/**
	 * 优惠名称
	 */
	private String favorableName;
	/**
	 * 商品规格
	 */
	private Integer fsourceId;
	/**
	 * 商品规格信息
	 */
	private MerSourceDTO merSourceDTO;
	/**
	 * 数量
	 */
	private Integer fmerAmout;
	
	/**
	 * Every field is a wrapper type, so each getter here may return null until its setter has run;
	 * callers that unbox fid or fmerAmout must check for null first.
	 */
	public Integer getFid() {
		return fid;
	}
	public void setFid(Integer fid) {
		this.fid = fid;
	}
	public Integer getFuid() {
		return fuid;
	}
	public void setFuid(Integer fuid) {
		this.fuid = fuid;
	}
	public Integer getFstoreId() {
		return fstoreId;
	}
	public void setFstoreId(Integer fstoreId) {
		this.fstoreId = fstoreId;
	}
	public Integer getFmerId() {
		return fmerId;
	}
	public void setFmerId(Integer fmerId) {
		this.fmerId = fmerId;
	}
	public Integer getFsourceId() {
		return fsourceId;
	}
	public void setFsourceId(Integer fsourceId) {
		this.fsourceId = fsourceId;
	}
	public Integer getFmerAmout() {
		return fmerAmout;
	}
	public void setFmerAmout(Integer fmerAmout) {
		this.fmerAmout = fmerAmout;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getMerName() {
		return merName;
	}
	public void setMerName(String merName) {
		this.merName = merName;
	}
	public MerSourceDTO getMerSourceDTO() {
		return merSourceDTO;
	}
	/**
	 * Stores the reference as given, so later changes to the passed spec object show through this
	 * cart line.
	 */
	public void setMerSourceDTO(MerSourceDTO merSourceDTO) {
		this.merSourceDTO = merSourceDTO;
	}
	public String getMerStatus() {
		return merStatus;
	}
	public void setMerStatus(String merStatus) {
		this.merStatus = merStatus;
	}
	public String getFavorableName() {
		return favorableName;
	}
	public void setFavorableName(String favorableName) {
		this.favorableName = favorableName;
	}
	@Override
	public String toString() {
		// The nested merSourceDTO is printed through its own toString, and null fields appear as
		// the text null.
		return "MerCartDTO [fid=" + fid + ", fuid=" + fuid + ", fstoreId=" + fstoreId + ", storeName=" + storeName
				+ ", fmerId=" + fmerId + ", merName=" + merName + ", merStatus=" + merStatus + ", favorableName="
				+ favorableName + ", fsourceId=" + fsourceId + ", merSourceDTO=" + merSourceDTO + ", fmerAmout="
				+ fmerAmout + "]";
	}
	
}
