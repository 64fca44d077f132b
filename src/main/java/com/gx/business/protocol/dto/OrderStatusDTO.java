/*
 * Pairs a user id and the two order status codes with the count of orders in that state.
 */
package com.gx.business.protocol.dto;

/**
 * 订单状态数量查询
 * 
 */
public class OrderStatusDTO extends BaseDTO {

	private static final long serialVersionUID = 3209413576081632741L;
	/**
	 * 用户id
	 */
	private Integer userid;
	/**
	 * 业务状态 0待付款 1待发货 2待收货
	 */
	private String fbizStatus;
	/**
	 * 订单状态 0未发货 1已发货 2已完成 3退货
	 */
	private String fstatus;
	/**
	 * 订单数量
	 */
	private Integer count;

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	/**
	 * Status codes are strings such as "1", so compare them as "1".equals(code), which also copes
	 * with null.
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

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
