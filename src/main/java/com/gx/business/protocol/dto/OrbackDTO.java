/*
 * Records one return or exchange request for an order. It holds order and goods ids, courier name
 * and code, refund amount, handling type and status, remarks from store and user, cause texts,
 * shipping fee, a proof image and a return address id. It also holds the goods line and address
 * objects. Values move only through setters and getters, and nothing here checks a status change
 * or computes a refund. toString prints every field, including the two nested objects.
 */
package com.gx.business.protocol.dto;

/**
 * 订单退货、换货实体
 * 
 */
public class OrbackDTO extends BaseDTO {
	
	/**
	 * 编号
	 */
	private Integer fid;
	/**
	 * 订单编号
	 */
	private String forId;
	/**
	 * 物流信息
	 */
	private String fexpressName;
	/**
	 * 物流信息编号
	 */
	private String fexpressCode;
	/**
	 * 商品编号
	 */
	private String fmerId;
	/**
	 * 规格编号
	 */
	private String fmerSourceId;
	/**
	 * 电话编号
	 */
	private String ortelId;
	/**
	 * 退货款
	 */
	private String fbackPrice;
	/**
	 * 处理方式
	 */
	private String fbackType;
	/**
	 * 退款状态
	 */
	private String fbackStatus;
	/**
	 * 商家备注
	 */
	private String fstoreRemark;
	/**
	 * 退款原因
	 */
	private String fbackCause;
	/**
	 * 用户备注
	 */
	private String fuserRemark;
	/**
	 * 协商失败原因
	 */
	private String fcauseFaill;
	/**
	 * 服务说明
	 */
	private String fremark;
	/**
	 * 物流费
	 */
	private String fexpressPrice;
	/**
	 * 凭证图片
	 */
	private String fbackImg;
	/**
	 * 客户收货地址编号
	 */
	private Integer fbackAddress;
	/**
	 * 订单退货、换货详情
	 */
	private AddMerSourceDTO merinfo;
	/**
	 * 客户收货地址信息
	 */
	private AdresInfoDTO adres;
	
	
	
	
	/**
	 * ortelId is a String here, as are the order, goods and spec ids, while fid and fbackAddress
	 * are Integers. Code that moves ids over from Integer-typed DTOs such as MerCartDTO must
	 * convert them.
	 */
	public String getOrtelId() {
		return ortelId;
	}
	public void setOrtelId(String ortelId) {
		this.ortelId = ortelId;
	}
	/**
	 * adres holds the address object and fbackAddress holds its id; setting one does not fill or
	 * check the other.
	 */
	public AdresInfoDTO getAdres() {
		return adres;
	}
	public void setAdres(AdresInfoDTO adres) {
		this.adres = adres;
	}
	/**
	 * merinfo is an AddMerSourceDTO stored by reference, so changes to that object show through
	 * here.
	 */
	public AddMerSourceDTO getMerinfo() {
		return merinfo;
	}
	public void setMerinfo(AddMerSourceDTO merinfo) {
		this.merinfo = merinfo;
	}
	public Integer getFbackAddress() {
		return fbackAddress;
	}
	public void setFbackAddress(Integer fbackAddress) {
		this.fbackAddress = fbackAddress;
	}
	public Integer getFid() {
		return fid;
	}
	public void setFid(Integer fid) {
		this.fid = fid;
	}
	public String getForId() {
		return forId;
	}
	public void setForId(String forId) {
		this.forId = forId;
	}
	public String getFexpressName() {
		return fexpressName;
	}
	public void setFexpressName(String fexpressName) {
		this.fexpressName = fexpressName;
	}
	public String getFexpressCode() {
		return fexpressCode;
	}
	public void setFexpressCode(String fexpressCode) {
		this.fexpressCode = fexpressCode;
	}
	public String getFmerId() {
		return fmerId;
	}
	public void setFmerId(String fmerId) {
		this.fmerId = fmerId;
	}
	public String getFmerSourceId() {
		return fmerSourceId;
	}
	public void setFmerSourceId(String fmerSourceId) {
		this.fmerSourceId = fmerSourceId;
	}
	/**
	 * The refund amount is text, so no numeric parsing, sign check or rounding happens here; the
	 * same holds for fexpressPrice.
	 */
	public String getFbackPrice() {
		return fbackPrice;
	}
	public void setFbackPrice(String fbackPrice) {
		this.fbackPrice = fbackPrice;
	}
	public String getFbackType() {
		return fbackType;
	}
	public void setFbackType(String fbackType) {
		this.fbackType = fbackType;
	}
	/**
	 * Status and type are free text; this class fixes no allowed values and no order of states.
	 */
	public String getFbackStatus() {
		return fbackStatus;
	}
	public void setFbackStatus(String fbackStatus) {
		this.fbackStatus = fbackStatus;
	}
	public String getFstoreRemark() {
		return fstoreRemark;
	}
	public void setFstoreRemark(String fstoreRemark) {
		this.fstoreRemark = fstoreRemark;
	}
	public String getFbackCause() {
		return fbackCause;
	}
	public void setFbackCause(String fbackCause) {
		this.fbackCause = fbackCause;
	}
	public String getFuserRemark() {
		return fuserRemark;
	}
	public void setFuserRemark(String fuserRemark) {
		this.fuserRemark = fuserRemark;
	}
	public String getFcauseFaill() {
		return fcauseFaill;
	}
	public void setFcauseFaill(String fcauseFaill) {
		this.fcauseFaill = fcauseFaill;
	}
	public String getFremark() {
		return fremark;
	}
	public void setFremark(String fremark) {
		this.fremark = fremark;
	}
	public String getFexpressPrice() {
		return fexpressPrice;
	}
	public void setFexpressPrice(String fexpressPrice) {
		this.fexpressPrice = fexpressPrice;
	}
	/**
	 * The proof image is a single String, and this class does not split or validate it.
	 */
	public String getFbackImg() {
		return fbackImg;
	}
	public void setFbackImg(String fbackImg) {
		this.fbackImg = fbackImg;
	}
	@Override
	public String toString() {
		// Null fields print as null; merinfo and adres print through their own toString.
		return "OrbackDTO [fid=" + fid + ", forId=" + forId + ", fexpressName=" + fexpressName + ", fexpressCode="
				+ fexpressCode + ", fmerId=" + fmerId + ", fmerSourceId=" + fmerSourceId + ", ortelId=" + ortelId
				+ ", fbackPrice=" + fbackPrice + ", fbackType=" + fbackType + ", fbackStatus=" + fbackStatus
				+ ", fstoreRemark=" + fstoreRemark + ", fbackCause=" + fbackCause + ", fuserRemark=" + fuserRemark
				+ ", fcauseFaill=" + fcauseFaill + ", fremark=" + fremark + ", fexpressPrice=" + fexpressPrice
				+ ", fbackImg=" + fbackImg + ", fbackAddress=" + fbackAddress + ", merinfo=" + merinfo + ", adres="
				+ adres + "]";
	}
	
}
