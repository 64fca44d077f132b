/*
 * Carries a list query: a keyword, a goods-type filter and a PageDTO for paging. Each is set and
 * read directly with no defaults, so an unset pageDTO stays null.
 */
package com.gx.business.protocol.dto;

public class RequestListDTO extends BaseDTO {
	private static final long serialVersionUID = 1197338069521716407L;
	/**
	 * 关键字名称
	 */
	private String keyword;
	/**
	 * 商品类型
	 */
	private String fmerType;
    /**
     * 分页
     */
    private PageDTO pageDTO;
    


	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getFmerType() {
		return fmerType;
	}
	public void setFmerType(String fmerType) {
		this.fmerType = fmerType;
	}
	public PageDTO getPageDTO() {
		return pageDTO;
	}
	public void setPageDTO(PageDTO pageDTO) {
		this.pageDTO = pageDTO;
	}

	
	
}
