/*
 * Holds one order as submitted or shown: address, store, payment, status codes, times, price and
 * its goods lines as AddMerSourceDTO objects. Every accessor reads or writes its field directly,
 * with no validation, defaults or copying. Any rule about allowed codes or formats must therefore
 * be kept by the code that fills the object. toString walks into the nested items as well, so its
 * output grows with the number of goods lines.
 */
package com.gx.business.protocol.dto;

import java.util.List;

public class AddOrderInfoDTO extends BaseDTO {
    
    /** 订单id     */
    private Integer fid;
    
    /** 地址ID     */
    private Integer faddrId;
    
    /** 订单编号     */
    private String forCode;
    
    /** 订单业务状态 处理状态（1待审核，2待评论，3待退货，4申请中，5已退货，6订单生成）     */
    private String fbizStatus;

    /** 0延期过，1已签收，2拒签，3正常     */
    private String fstatus;

    /** 下单时间     */
    private String forCreateTime;

    /** 交货时间     */
    private String forEndTime;

    /** 支付方式1:微信,2:支付宝,3:京东支付     */
    private String fpayMode;

    /** 下单类型1:商品列表,2:代订外卖     */
    private String fplaceOrderType;

    /** 代订外卖购买地址     */
    private String fpurchaseAddr;

    /** 1：购物单，2：预算单，3：单品购，4：订餐     */
    private String forType;

    /** 1, 2,//到付 ，记账付     */
    private String fexpressPayType;

    /** 订单备注     */
    private String fremark;

    /** 订单总额     */
    private String forPrice;

    /** 运输情况     */
    private String forProcess;

    /** 店铺Id     */
    private Integer fstoreId;
    
    /** 店铺name     */
    private String fstoreName;

    /** 支付类型     */
    private String fpayType;
    
    /** 优惠券     */
    private String fpromotionCode;
    
    /** 账期     */
    private String forDeposit;
    
    /** 商品List     */
    private List<AddMerSourceDTO> merinfos;
    
    /** 用户Id     */
    private Integer fuserId;

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public String getForDeposit() {
        return forDeposit;
    }

    public void setForDeposit(String forDeposit) {
        this.forDeposit = forDeposit;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getFaddrId() {
        return faddrId;
    }

    public void setFaddrId(Integer faddrId) {
        this.faddrId = faddrId;
    }

    /**
     * The order code also exists on each AddMerSourceDTO in merinfos. Nothing here copies it down
     * or checks that the values match, so callers must set both levels when the items need to
     * carry it.
     */
    public String getForCode() {
        return forCode;
    }

    public void setForCode(String forCode) {
        this.forCode = forCode;
    }

    /**
     * Status codes are strings, so "1" and the number 1 are not equal. fbizStatus and fstatus use
     * separate code sets, per their field notes, and setting one never changes or constrains the
     * other.
     */
    public String getFbizStatus() {
        return fbizStatus;
    }

    public void setFbizStatus(String fbizStatus) {
        this.fbizStatus = fbizStatus;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    /**
     * Times are plain text, and no order between forCreateTime and forEndTime is checked here.
     * Comparing them as strings only orders correctly when both use one fixed-width pattern such
     * as yyyy-MM-dd HH:mm:ss.
     */
    public String getForCreateTime() {
        return forCreateTime;
    }

    public void setForCreateTime(String forCreateTime) {
        this.forCreateTime = forCreateTime;
    }

    public String getForEndTime() {
        return forEndTime;
    }

    public void setForEndTime(String forEndTime) {
        this.forEndTime = forEndTime;
    }

    public String getFpayMode() {
        return fpayMode;
    }

    public void setFpayMode(String fpayMode) {
        this.fpayMode = fpayMode;
    }

    public String getFplaceOrderType() {
        return fplaceOrderType;
    }

    public void setFplaceOrderType(String fplaceOrderType) {
        this.fplaceOrderType = fplaceOrderType;
    }

    public String getFpurchaseAddr() {
        return fpurchaseAddr;
    }

    public void setFpurchaseAddr(String fpurchaseAddr) {
        this.fpurchaseAddr = fpurchaseAddr;
    }

    public String getForType() {
        return forType;
    }

    public void setForType(String forType) {
        this.forType = forType;
    }

    public String getFexpressPayType() {
        return fexpressPayType;
    }

    public void setFexpressPayType(String fexpressPayType) {
        this.fexpressPayType = fexpressPayType;
    }

    public String getFremark() {
        return fremark;
    }

    public void setFremark(String fremark) {
        this.fremark = fremark;
    }

    /**
     * The total is text and is not recomputed from merinfos. If items are added or changed,
     * forPrice keeps its old value until it is set again.
     */
    public String getForPrice() {
        return forPrice;
    }

    public void setForPrice(String forPrice) {
        this.forPrice = forPrice;
    }

    public String getForProcess() {
        return forProcess;
    }

    public void setForProcess(String forProcess) {
        this.forProcess = forProcess;
    }

    /**
     * fstoreId and fstoreName are independent fields, so setting one leaves the other as it was.
     */
    public Integer getFstoreId() {
        return fstoreId;
    }

    public void setFstoreId(Integer fstoreId) {
        this.fstoreId = fstoreId;
    }

    public String getFpayType() {
        return fpayType;
    }

    public void setFpayType(String fpayType) {
        this.fpayType = fpayType;
    }

    public String getFpromotionCode() {
        return fpromotionCode;
    }

    public void setFpromotionCode(String fpromotionCode) {
        this.fpromotionCode = fpromotionCode;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this order's items. The list
     * is null until setMerinfos is called, so check for null before iterating.
     */
    public List<AddMerSourceDTO> getMerinfos() {
        return merinfos;
    }

    public void setMerinfos(List<AddMerSourceDTO> merinfos) {
        this.merinfos = merinfos;
    }

    public Integer getFuserId() {
        return fuserId;
    }

    public void setFuserId(Integer fuserId) {
        this.fuserId = fuserId;
    }

    @Override
    public String toString() {
        // Nested items print through List.toString and AddMerSourceDTO.toString. For example, two
        // items give "merinfos=[AddMerSourceDTO [...], AddMerSourceDTO [...]]", and an unset list
        // gives "merinfos=null".
        return "AddOrderInfoDTO [fid=" + fid + ", faddrId=" + faddrId + ", forCode=" + forCode + ", fbizStatus=" + fbizStatus
                + ", fstatus=" + fstatus + ", forCreateTime=" + forCreateTime + ", forEndTime=" + forEndTime + ", fpayMode="
                + fpayMode + ", fplaceOrderType=" + fplaceOrderType + ", fpurchaseAddr=" + fpurchaseAddr + ", forType="
                + forType + ", fexpressPayType=" + fexpressPayType + ", fremark=" + fremark + ", forPrice=" + forPrice
                + ", forProcess=" + forProcess + ", fstoreId=" + fstoreId + ", fstoreName=" + fstoreName + ", fpayType="
                + fpayType + ", fpromotionCode=" + fpromotionCode + ", forDeposit=" + forDeposit + ", merinfos=" + merinfos
                + ", fuserId=" + fuserId + "]";
    }

}
