/*
 * Envelope for one client-server exchange: a command code, a payload of any type, the token and
 * user number, and an error code.
 */
package com.gx.business.protocol.dto;

/**
 * 客户端与服务端交互的报文
 * 
 */
public class MessageDTO extends BaseDTO{

	private static final long serialVersionUID = 3250873425146932713L;
	/**
	 * 交互指令码
	 */
	private int msgCode;
	/**
	 * 报文数据
	 */
	private Object msgData;
	/**
	 * 令牌
	 */
	private String token;
	/**
	 * 用户编号
	 */
	private int msgUid;
	/**
	 * 错误码
	 */
	private String errorCode;

	@Override
	public String toString() {
		// Prints every field, msgData through its own toString; a fresh one with code 1 gives
		// MessageDTO [msgCode=1, msgData=null, token=null, msgUid=0, errorCode=null].
		return "MessageDTO [msgCode=" + msgCode + ", msgData=" + msgData + ", token=" + token
				+ ", msgUid=" + msgUid + ", errorCode=" + errorCode + "]";
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public Object getMsgData() {
		return msgData;
	}

	public void setMsgData(Object msgData) {
		this.msgData = msgData;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getMsgUid() {
		return msgUid;
	}

	public void setMsgUid(int msgUid) {
		this.msgUid = msgUid;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
