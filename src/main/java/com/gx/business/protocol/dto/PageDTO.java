/*
 * Paging values, current page and page size, both Integer so either may be left null.
 */
package com.gx.business.protocol.dto;

/**
 * 分页信息
 * 
 */
public class PageDTO extends BaseDTO{

	private static final long serialVersionUID = -2417650735236584907L;
	/**
	 * 当前页
	 */
	private Integer currPage;
	/**
	 * 每页数量
	 */
	private Integer pageSize;

	public Integer getCurrPage() {
		return currPage;
	}

	public void setCurrPage(Integer currPage) {
		this.currPage = currPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
