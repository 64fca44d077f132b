/*
 * Bundles a list of review summaries for one goods id with a paging object and a grade value.
 * Every accessor moves its field unchanged.
 */
package com.gx.business.protocol.dto;

import java.util.List;

public class CommentListDTO extends BaseDTO {
    private Integer fmer_id;
    private List<CommentSmallDTO> smallList;
    /**
     * 分页DTO
     */
    private PageDTO pagedto;
    /**
     * 评论等级
     */
    private Integer frating_grade;

    public Integer getFrating_grade() {
        return frating_grade;
    }

    public void setFrating_grade(Integer frating_grade) {
        this.frating_grade = frating_grade;
    }

    /**
     * Paging is kept here, on the list. CommentSmallDTO.setPageDTO discards its argument, so
     * paging set on an item is lost.
     */
    public PageDTO getPagedto() {
        return pagedto;
    }

    public void setPagedto(PageDTO pagedto) {
        this.pagedto = pagedto;
    }
    public Integer getFmer_id() {
        return fmer_id;
    }

    public void setFmer_id(Integer fmer_id) {
        this.fmer_id = fmer_id;
    }

    public List<CommentSmallDTO> getSmallList() {
        return smallList;
    }

    public void setSmallList(List<CommentSmallDTO> smallList) {
        this.smallList = smallList;
    }

}
