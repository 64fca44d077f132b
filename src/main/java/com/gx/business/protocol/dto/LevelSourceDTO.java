/*
 * Holds one user's level data: a type, user id and score, alongside a level's number, threshold
 * score, male and female titles and icons, a count, a discount rate and a remark. Each accessor
 * reads or writes its field directly with no checks. Nothing here derives the level from fscore;
 * the two are only carried side by side. toString prints every field twice, once by name and once
 * through its getter, then appends the class, the hash code and the superclass's toString.
 */
package com.gx.business.protocol.dto;

public class LevelSourceDTO extends BaseDTO {

    /**
     * Fixed serialization version. Under Java serialization, a stream written with a different
     * value is rejected on read, so keep this value when fields change compatibly.
     */
    private static final long serialVersionUID = -3321733693858929171L;
    
    private String ftype;
    
    private Integer fuserId;
    
    private Integer fscore;

    private Integer flevelNum;// 等级编号

    private Integer flevelScore;// 等级分数

    private String ftitleMale;// 个人等级男称谓

    private String ftitleFmale;// 个人等级女称谓

    private Integer ficonMale;// 个人等级男图标

    private Integer ficonFmale;// 个人等级女图标

    private Integer ficonCount;// 价格变动

    private String flevelDiscount;// 折扣率

    private String fremark;// 备注信息

    public Integer getFscore() {
        return fscore;
    }

    public void setFscore(Integer fscore) {
        this.fscore = fscore;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public Integer getFuserId() {
        return fuserId;
    }

    public void setFuserId(Integer fuserId) {
        this.fuserId = fuserId;
    }

    public Integer getFlevelNum() {
        return flevelNum;
    }

    public void setFlevelNum(Integer flevelNum) {
        this.flevelNum = flevelNum;
    }

    /**
     * fscore and flevelScore are separate values. No comparison between them is made here, for
     * example fscore 120 against flevelScore 100.
     */
    public Integer getFlevelScore() {
        return flevelScore;
    }

    public void setFlevelScore(Integer flevelScore) {
        this.flevelScore = flevelScore;
    }

    public String getFtitleMale() {
        return ftitleMale;
    }

    public void setFtitleMale(String ftitleMale) {
        this.ftitleMale = ftitleMale;
    }

    public String getFtitleFmale() {
        return ftitleFmale;
    }

    public void setFtitleFmale(String ftitleFmale) {
        this.ftitleFmale = ftitleFmale;
    }

    public Integer getFiconMale() {
        return ficonMale;
    }

    public void setFiconMale(Integer ficonMale) {
        this.ficonMale = ficonMale;
    }

    public Integer getFiconFmale() {
        return ficonFmale;
    }

    public void setFiconFmale(Integer ficonFmale) {
        this.ficonFmale = ficonFmale;
    }

    public Integer getFiconCount() {
        return ficonCount;
    }

    public void setFiconCount(Integer ficonCount) {
        this.ficonCount = ficonCount;
    }

    /**
     * The discount rate is text, so a value like "0.95" must be parsed before it can scale a
     * price, and null means it was never set.
     */
    public String getFlevelDiscount() {
        return flevelDiscount;
    }

    public void setFlevelDiscount(String flevelDiscount) {
        this.flevelDiscount = flevelDiscount;
    }

    public String getFremark() {
        return fremark;
    }

    public void setFremark(String fremark) {
        this.fremark = fremark;
    }

    @Override
    public String toString() {
        // The getter terms repeat the field values, so each one appears twice. hashCode() and
        // super.toString() are inherited, so their output depends on BaseDTO or Object.
        return "LevelSourceDTO [ftype=" + ftype + ", fuserId=" + fuserId + ", fscore=" + fscore + ", flevelNum=" + flevelNum + ", flevelScore="
                + flevelScore + ", ftitleMale=" + ftitleMale + ", ftitleFmale=" + ftitleFmale + ", ficonMale=" + ficonMale + ", ficonFmale="
                + ficonFmale + ", ficonCount=" + ficonCount + ", flevelDiscount=" + flevelDiscount + ", fremark=" + fremark + ", getFscore()="
                + getFscore() + ", getFtype()=" + getFtype() + ", getFuserId()=" + getFuserId() + ", getFlevelNum()=" + getFlevelNum()
                + ", getFlevelScore()=" + getFlevelScore() + ", getFtitleMale()=" + getFtitleMale() + ", getFtitleFmale()=" + getFtitleFmale()
                + ", getFiconMale()=" + getFiconMale() + ", getFiconFmale()=" + getFiconFmale() + ", getFiconCount()=" + getFiconCount()
                + ", getFlevelDiscount()=" + getFlevelDiscount() + ", getFremark()=" + getFremark() + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

}
