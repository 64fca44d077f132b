/*
 * Carries user account data: an id, names, contact details, type, status, a date string, an icon
 * and two password fields, on top of BaseDTO. Each field has a plain getter and setter with no
 * checks, and toString builds a one-line summary that leaves out both password fields.
 */
package com.gx.business.protocol.dto;

public class UserInfoDTO extends BaseDTO {

	/**
	 * Boxed Integer that stays null until set, so callers reading it must allow for null before
	 * unboxing.
	 */
	private Integer fid;
	private String fnickName;
	private String frealName;
	private String fpassword;
	private String fphone;
	private String fsex;
	private String femail;
	private String fuserType;
	private String fstatus;
	/**
	 * Held as a plain String; nothing here parses it or checks its format.
	 */
	private String fnewlyDate;
	private String fsafePwd;
	private String ficon;
	private String ftel;// 电话

	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public String getFnickName() {
		return fnickName;
	}

	public void setFnickName(String fnickName) {
		this.fnickName = fnickName;
	}

	public String getFrealName() {
		return frealName;
	}

	public void setFrealName(String frealName) {
		this.frealName = frealName;
	}

	public String getFpassword() {
		return fpassword;
	}

	/**
	 * Stores the value exactly as given; no hashing or transformation happens in this class.
	 */
	public void setFpassword(String fpassword) {
		this.fpassword = fpassword;
	}

	public String getFphone() {
		return fphone;
	}

	public void setFphone(String fphone) {
		this.fphone = fphone;
	}

	public String getFsex() {
		return fsex;
	}

	public void setFsex(String fsex) {
		this.fsex = fsex;
	}

	public String getFemail() {
		return femail;
	}

	public void setFemail(String femail) {
		this.femail = femail;
	}

	public String getFuserType() {
		return fuserType;
	}

	public void setFuserType(String fuserType) {
		this.fuserType = fuserType;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getFnewlyDate() {
		return fnewlyDate;
	}

	public void setFnewlyDate(String fnewlyDate) {
		this.fnewlyDate = fnewlyDate;
	}

	public String getFsafePwd() {
		return fsafePwd;
	}

	public void setFsafePwd(String fsafePwd) {
		this.fsafePwd = fsafePwd;
	}

	public String getFicon() {
		return ficon;
	}

	public void setFicon(String ficon) {
		this.ficon = ficon;
	}

	public String getFtel() {
		return ftel;
	}

	public void setFtel(String ftel) {
		this.ftel = ftel;
	}

	@Override
	public String toString() {
		// Concatenation prints unset fields as the text null, and ftel comes after femail rather
		// than in declaration order; with only fid set to 7, the result begins "UserInfoDTO
		// [fid=7, fnickName=null".
		return "UserInfoDTO [fid=" + fid + ", fnickName=" + fnickName
				+ ", frealName=" + frealName
				+ ", fphone=" + fphone + ", fsex=" + fsex + ", femail="
				+ femail + ", ftel=" + ftel + ", fuserType=" + fuserType
				+ ", fstatus=" + fstatus + ", fnewlyDate=" + fnewlyDate
				+ ", ficon=" + ficon + "]";
	}
}
