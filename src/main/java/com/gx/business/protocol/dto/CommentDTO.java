/*
 * Holds one review of a purchased item: the ids it refers to, its text and time, an overall grade,
 * four numeric sub-scores, a reply, and publish and display flags. Accessors copy fields in and
 * out unchanged, and no range check keeps the grades within the scales their notes give. No
 * toString is declared here, so printing an instance uses whatever the superclass chain supplies.
 */
package com.gx.business.protocol.dto;

public class CommentDTO extends BaseDTO {
    /**
    *用户ID
    */
    private Integer fid;
    /**
     *一级ID
     */
    private Integer ffirstId;
    /**
     *二级ID
     */
    private Integer fsecondId;
    /**
     * fmerId and fmer_code are separate fields. Setting one leaves the other untouched, so a
     * caller that identifies the review target by both must set both.
     */
    private Integer fmerId;
    //商户编码
    private String fmer_code;
    /**
     *评论内容
     */
    private String fcontent;
    /**
     *发表时间
     */
    private String fdatetime;
    /**
     * The order code is text, and so is fordtlId. An order line id such as 42 is therefore held as
     * "42" and must be compared as a string.
     */
    private String forCode;
    /**
     * 订单明细ID
     */
    private String fordtlId;
    /**
     * 评级（0非常差，1差，2中，3好，4非常好）
     */
    private String fratingGrade;
    /**
     *0:差评，1:中，2:好
     */
    private String fisFevaluate;
    /**
    * 描述相符评分（0非常差，1差，2中，3好，4非常好）
    */
    private float fratingDesc;
    /**
    * 送货速度
    */
    private float fratingSpeed;
    /**
    * 服务评分
    */
    private float fratingService;
    /**
    * 物流评级（0非常差，1差，2中，3好，4非常好)
    */
    private float fratingExpress;
    /**
     * 送货时间
     */
    private String fratingTime;
    /**
    * 客户追加评论期数
    */
    private String fratingAfttime;
    /**
     * 回复内容
     */
    private String fratingNoname;
    /**
    * 状态（1发布，0删除)
    */
    private String status;
    /**
     * 0:不显示，1:显示
     */
    private Integer fisDisplay;
    
    public String getFmer_code() {
        return fmer_code;
    }
    public void setFmer_code(String fmer_code) {
        this.fmer_code = fmer_code;
    }
    public Integer getFid() {
        return fid;
    }
    public void setFid(Integer fid) {
        this.fid = fid;
    }
    public Integer getFfirstId() {
        return ffirstId;
    }
    public void setFfirstId(Integer ffirstId) {
        this.ffirstId = ffirstId;
    }
    public Integer getFsecondId() {
        return fsecondId;
    }
    public void setFsecondId(Integer fsecondId) {
        this.fsecondId = fsecondId;
    }
    public Integer getFmerId() {
        return fmerId;
    }
    public void setFmerId(Integer fmerId) {
        this.fmerId = fmerId;
    }
    public String getForCode() {
        return forCode;
    }
    public void setForCode(String forCode) {
        this.forCode = forCode;
    }
    public String getFisFevaluate() {
        return fisFevaluate;
    }
    public void setFisFevaluate(String fisFevaluate) {
        this.fisFevaluate = fisFevaluate;
    }
    public String getFcontent() {
        return fcontent;
    }
    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }
    /**
     * An Integer flag, so unlike the float scores it stays null until set. Compare it with
     * equals(1), or unbox it only after a null check.
     */
    public Integer getFisDisplay() {
        return fisDisplay;
    }
    public void setFisDisplay(Integer fisDisplay) {
        this.fisDisplay = fisDisplay;
    }
    /**
     * The four sub-scores are primitive float, so an unset score reads as 0.0, which is the value
     * the scale note names as the lowest grade. A missing score cannot be told apart from a score
     * of 0. Fractions such as 3.5 are accepted as they are.
     */
    public float getFratingDesc() {
        return fratingDesc;
    }
    public void setFratingDesc(float fratingDesc) {
        this.fratingDesc = fratingDesc;
    }
    public float getFratingService() {
        return fratingService;
    }
    public void setFratingService(float fratingService) {
        this.fratingService = fratingService;
    }
    public float getFratingSpeed() {
        return fratingSpeed;
    }
    public void setFratingSpeed(float fratingSpeed) {
        this.fratingSpeed = fratingSpeed;
    }
    /**
     * The overall grade is text while the sub-scores are float, so combining them needs parsing
     * first, for example Float.parseFloat("3") gives 3.0.
     */
    public String getFratingGrade() {
        return fratingGrade;
    }
    public void setFratingGrade(String fratingGrade) {
        this.fratingGrade = fratingGrade;
    }
    public float getFratingExpress() {
        return fratingExpress;
    }
    public void setFratingExpress(float fratingExpress) {
        this.fratingExpress = fratingExpress;
    }
    public String getFratingTime() {
        return fratingTime;
    }
    public void setFratingTime(String fratingTime) {
        this.fratingTime = fratingTime;
    }
    public String getFdatetime() {
        return fdatetime;
    }
    public void setFdatetime(String fdatetime) {
        this.fdatetime = fdatetime;
    }
    public String getFratingAfttime() {
        return fratingAfttime;
    }
    public void setFratingAfttime(String fratingAfttime) {
        this.fratingAfttime = fratingAfttime;
    }
    public String getFratingNoname() {
        return fratingNoname;
    }
    public void setFratingNoname(String fratingNoname) {
        this.fratingNoname = fratingNoname;
    }
    /**
     * The publish flag is text, "1" or "0", and is separate from fisDisplay. Changing one never
     * changes the other.
     */
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getFordtlId() {
        return fordtlId;
    }
    public void setFordtlId(String fordtlId) {
        this.fordtlId = fordtlId;
    }
   
}
