/*
 * Holds the core listing data of one piece of goods: owner, store, type, category, classification,
 * title, price text, price and time ranges, image ids, image paths, sales count and shelf status.
 * It also carries a PageDTO, so the same object can hold paging for list queries. MerInfoDTO
 * extends it and replaces the category and status accessors with its own fields, so for a
 * MerInfoDTO those two values live in the subclass. Every accessor is a direct field read or write
 * with no validation.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 商品核心信息
 * 
 */
public class MerCoreDTO extends BaseDTO{
	private static final long serialVersionUID = -5369850138542214728L;
	
	/**
	 * 商品编号
	 */
	private Integer fid;
	/**
	 * 所属用户编号
	 */
	private Integer fuserId;
	/**
	 * 所属门店编号
	 */
	private Integer fstoreId;
	/**
	 * 门店名字
	 */
	private String storeName;
	/**
	 *商品类型
	 */
	private String fmerType;
    /**
     * 商品分类  
     */
	private String fcategory;
	/**
	 * 分类属性
	 */
	private Integer fclassify;
	/**
	 * 分类名称
	 */
	private String classifyName;
	 /**
     * 标题
     */
	private String ftitle;
	/**
	 * 价格
	 */
	private String fprice;
	/**
	 * 价格区间
	 */
	private String priceExtent;
	/**
	 * 限时区间
	 */
	private String timeExtent;
	/**
	 * 图片ID
	 */
	private String fimages;
	/**
	 * 图片地址
	 */
	private List<String> imgsPaths;
	/**
	 * 销售量
	 */
	private Integer fsales;
	/**
	 * 上下架状态
	 */
	private String fstatus;
	
    /**
     * 分页
     */
    private PageDTO pageDTO;
    
	/**
	 * Because these are wrapper types, fid, fuserId, fstoreId, fclassify and fsales are null until
	 * they are set.
	 */
	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public Integer getFuserId() {
		return fuserId;
	}

	public void setFuserId(Integer fuserId) {
		this.fuserId = fuserId;
	}

	public Integer getFstoreId() {
		return fstoreId;
	}

	public void setFstoreId(Integer fstoreId) {
		this.fstoreId = fstoreId;
	}

	public String getFmerType() {
		return fmerType;
	}

	public void setFmerType(String fmerType) {
		this.fmerType = fmerType;
	}

	public String getFtitle() {
		return ftitle;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public String getFprice() {
		return fprice;
	}

	/**
	 * The price is kept as text, so no numeric format or range is enforced here; whoever sets it
	 * decides the format.
	 */
	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getFimages() {
		return fimages;
	}

	public void setFimages(String fimages) {
		this.fimages = fimages;
	}

	/**
	 * fimages and imgsPaths are separate fields, and setting one never updates the other.
	 */
	public List<String> getImgsPaths() {
		return imgsPaths;
	}

	/**
	 * Keeps the caller's list itself, so adding to that list later changes this object's paths.
	 */
	public void setImgsPaths(List<String> imgsPaths) {
		this.imgsPaths = imgsPaths;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Integer getFsales() {
		return fsales;
	}

	public void setFsales(Integer fsales) {
		this.fsales = fsales;
	}

	public String getPriceExtent() {
		return priceExtent;
	}

	public void setPriceExtent(String priceExtent) {
		this.priceExtent = priceExtent;
	}

	public Integer getFclassify() {
		return fclassify;
	}

	public void setFclassify(Integer fclassify) {
		this.fclassify = fclassify;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	/**
	 * MerInfoDTO overrides this getter and its setter, so on a MerInfoDTO these calls reach the
	 * subclass field, not the one declared here.
	 */
	public String getFcategory() {
		return fcategory;
	}

	public void setFcategory(String fcategory) {
		this.fcategory = fcategory;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public PageDTO getPageDTO() {
		return pageDTO;
	}

	public void setPageDTO(PageDTO pageDTO) {
		this.pageDTO = pageDTO;
	}

	public String getTimeExtent() {
		return timeExtent;
	}

	public void setTimeExtent(String timeExtent) {
		this.timeExtent = timeExtent;
	}

	@Override
	public String toString() {
		// pageDTO and the imgsPaths list are printed through their own toString.
		return "MerCoreDTO [fid=" + fid + ", fuserId=" + fuserId + ", fstoreId=" + fstoreId + ", storeName=" + storeName
				+ ", fmerType=" + fmerType + ", fcategory=" + fcategory + ", fclassify=" + fclassify + ", classifyName="
				+ classifyName + ", ftitle=" + ftitle + ", fprice=" + fprice + ", priceExtent=" + priceExtent
				+ ", timeExtent=" + timeExtent + ", fimages=" + fimages + ", imgsPaths=" + imgsPaths + ", fsales="
				+ fsales + ", fstatus=" + fstatus + ", pageDTO=" + pageDTO + "]";
	}

}
