/*
 * Carries the result of placing an order: an error code, an order code, a money amount as text and
 * the list of AddMerSourceDTO lines. Unlike the other DTOs here, it extends nothing and declares
 * no serialVersionUID. All four fields start null and are set by plain setters.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 下单  结果
 * 
 */
public class OrAddListResult {
	
	private String errorCode;

	private String orderCode;

	private String money;
	
	private List<AddMerSourceDTO> merSource;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<AddMerSourceDTO> getMerSource() {
		return merSource;
	}

	public void setMerSource(List<AddMerSourceDTO> merSource) {
		this.merSource = merSource;
	}
	
}
