/*
 * Result of an order list query: the AddOrderInfoDTO orders, the type ListOrderDetailGoodsAdapter
 * takes one order of.
 */
package com.gx.business.protocol.dto;

import java.util.List;

/**
 * 订单列表返回结果
 * 
 */
public class OrListResultDTO extends BaseDTO {

	private static final long serialVersionUID = -4428715304693516120L;
	/**
	 * 订单列表
	 */
	private List<AddOrderInfoDTO> orderList;

	public List<AddOrderInfoDTO> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<AddOrderInfoDTO> orderList) {
		this.orderList = orderList;
	}
}
