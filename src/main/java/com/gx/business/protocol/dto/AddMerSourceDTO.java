/*
 * Carries one goods line of an order between layers as plain mutable state: every getter and
 * setter reads or writes its field directly, with no checks, conversion or copying, and toString
 * joins every field into one line. Instances sit inside the item list of AddOrderInfoDTO, so each
 * item travels inside its order.
 */
package com.gx.business.protocol.dto;

import java.util.List;

public class AddMerSourceDTO extends BaseDTO {
    
    /** 商品明细     */
    private Integer fid;
    
    /** 商品预算编号     */
    private String fmerNum;
    
    /** 商品标签     */
    private String ftitle;
    
    /** 图片地址     */
    private List<String> imgsPaths;
    
    /** 商品数量     */
    private Integer fnum;
    
    /** 订单编号     */
    private String forCode;
    
    /** 商品表对象     */
    private MerSourceDTO merSource;
    
    /** 商品类型(1:标准，2:预算)     */
    private Integer fmerSourceCode;
    
    /** 评论状态(1:待评论，2：已评论)     */
    private String fcommentStatus;
    
    /** 退货状态(1:待退货，2：已退货)     */
    private String fbackStatus;
    /** 商品预算总价     */
    private String fprice;

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public List<String> getImgsPaths() {
        return imgsPaths;
    }

    /**
     * The setter keeps the caller's own list object, so later changes to that list show up here
     * and in toString.
     */
    public void setImgsPaths(List<String> imgsPaths) {
        this.imgsPaths = imgsPaths;
    }

    public MerSourceDTO getMerSource() {
        return merSource;
    }

    public void setMerSource(MerSourceDTO merSource) {
        this.merSource = merSource;
    }

    /**
     * The price is text, so totals need parsing first. A value such as "12.50" stays exactly as
     * given, and null means none was set.
     */
    public String getFprice() {
        return fprice;
    }

    public void setFprice(String fprice) {
        this.fprice = fprice;
    }

    public String getForCode() {
        return forCode;
    }

    public void setForCode(String forCode) {
        this.forCode = forCode;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFmerNum() {
        return fmerNum;
    }

    public void setFmerNum(String fmerNum) {
        this.fmerNum = fmerNum;
    }

    public Integer getFnum() {
        return fnum;
    }

    public void setFnum(Integer fnum) {
        this.fnum = fnum;
    }

    /**
     * Returns an Integer that is null until set, so unboxing it straight into an int throws
     * NullPointerException.
     */
    public Integer getFmerSourceCode() {
        return fmerSourceCode;
    }

    public void setFmerSourceCode(Integer fmerSourceCode) {
        this.fmerSourceCode = fmerSourceCode;
    }

    /**
     * Comment and return statuses hold their codes as String, so compare them with equals("1"),
     * not against the Integer 1 that fmerSourceCode uses.
     */
    public String getFcommentStatus() {
        return fcommentStatus;
    }

    public void setFcommentStatus(String fcommentStatus) {
        this.fcommentStatus = fcommentStatus;
    }

    public String getFbackStatus() {
        return fbackStatus;
    }

    public void setFbackStatus(String fbackStatus) {
        this.fbackStatus = fbackStatus;
    }

    @Override
    public String toString() {
        // Null fields print as "null". imgsPaths prints through List.toString, for example
        // "[a.jpg, b.jpg]", and merSource prints through its own toString.
        return "AddMerSourceDTO [fid=" + fid + ", fmerNum=" + fmerNum + ", ftitle=" + ftitle + ", imgsPaths=" + imgsPaths
                + ", fnum=" + fnum + ", forCode=" + forCode + ", merSource=" + merSource + ", fmerSourceCode="
                + fmerSourceCode + ", fcommentStatus=" + fcommentStatus + ", fbackStatus=" + fbackStatus + ", fprice="
                + fprice + "]";
    }
    
}
