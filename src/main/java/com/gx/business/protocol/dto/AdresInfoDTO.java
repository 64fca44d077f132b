/*
 * Holds one delivery address with its owner, region ids, contact name and phone, and a status
 * flag, passed between layers as mutable state. Each accessor moves its field in or out unchanged,
 * and toString prints all eleven fields in declaration order.
 */
package com.gx.business.protocol.dto;

public class AdresInfoDTO extends BaseDTO {

    /**
     * Fixed serialization version. Under Java serialization, changing it makes instances written
     * with the old value fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private Integer fid;
    
    private Integer fuid;// 用户id
    
    private String faddress;// 地址

    private Integer fgroup;// 小区id

    /**
     * Province, city and district are separate ids, and nothing here checks that they nest. A city
     * id from a different province is stored exactly as given.
     */
    private Integer fprovince;// 省id

    private Integer fcity;// 市id

    private Integer ftown;// 区id

    private String fuserName;// 用户名

    private String fphone;// 手机号

    /**
     * The enabled flag is held as the text "1" or "0", so compare it with equals.
     */
    private String fstatus; // 状态（1启用,0禁用）

    /**
     * As an Integer, the postal code drops leading zeros. A code written "010010" is held and
     * printed as 10010, so callers that need the original digits must pad it again.
     */
    private Integer postalCode; // 邮政编码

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

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public Integer getFgroup() {
        return fgroup;
    }

    public void setFgroup(Integer fgroup) {
        this.fgroup = fgroup;
    }

    public Integer getFprovince() {
        return fprovince;
    }

    public void setFprovince(Integer fprovince) {
        this.fprovince = fprovince;
    }

    public Integer getFcity() {
        return fcity;
    }

    public void setFcity(Integer fcity) {
        this.fcity = fcity;
    }

    public Integer getFtown() {
        return ftown;
    }

    public void setFtown(Integer ftown) {
        this.ftown = ftown;
    }

    public String getFuserName() {
        return fuserName;
    }

    public void setFuserName(String fuserName) {
        this.fuserName = fuserName;
    }

    public String getFphone() {
        return fphone;
    }

    public void setFphone(String fphone) {
        this.fphone = fphone;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public Integer getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(Integer postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String toString() {
        return "AdresInfoDTO [fid=" + fid + ", fuid=" + fuid + ", faddress=" + faddress + ", fgroup=" + fgroup + ", fprovince="
                + fprovince + ", fcity=" + fcity + ", ftown=" + ftown + ", fuserName=" + fuserName + ", fphone=" + fphone
                + ", fstatus=" + fstatus + ", postalCode=" + postalCode + "]";
    }
    
}
