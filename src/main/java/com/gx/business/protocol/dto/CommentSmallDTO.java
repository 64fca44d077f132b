/*
 * Holds one short review entry for a list, with its goods id, grade, content, time and a count, as
 * plain mutable state. Accessors pass fields through unchanged, and toString prints all eight
 * fields. Names use underscores, so bean-style property names follow them: for example, getFmer_id
 * yields the property "fmer_id".
 */
package com.gx.business.protocol.dto;

public class CommentSmallDTO extends BaseDTO {
        /**
         *一级ID
         */
        private Integer first_id;
        /**
         * 评级（0非常差，1差，2中，3好，4非常好）
         */
        private Integer frating_grade;
        /**
         * 商品ID
         */
        private Integer fmer_id;
        
 
        /**
         * 评论条数
         */
        private Integer commentcount;
        /**
        *商品编号
        */
        private String femr_code;
       /**
       *内容
       */
       private String fcontent;
       /**
       *时间
       */
       private String fdatetime;
       /**
       *0:差评，1:中，2:好
       */
       private String fis_fevaluate;
        public Integer getFrating_grade() {
            return frating_grade;
        }
        public void setFrating_grade(Integer frating_grade) {
            this.frating_grade = frating_grade;
        }
        public String getFdatetime() {
            return fdatetime;
        }
        public void setFdatetime(String fdatetime) {
            this.fdatetime = fdatetime;
        }
        /**
         * The accessor pair keeps the field's own spelling, so mapping by name must use femr_code
         * here, not fmer_code as in CommentDTO.
         */
        public String getFemr_code() {
            return femr_code;
        }
        public void setFemr_code(String femr_code) {
            this.femr_code = femr_code;
        }
        public String getFcontent() {
            return fcontent;
        }
        public void setFcontent(String fcontent) {
            this.fcontent = fcontent;
        }
        /**
         * The count is an Integer that is null when unset, so a caller summing counts across
         * entries must skip or default nulls before unboxing.
         */
        public Integer getCommentcount() {
            return commentcount;
        }
        public void setCommentcount(Integer commentcount) {
            this.commentcount = commentcount;
        }
        public Integer getFmer_id() {
            return fmer_id;
        }
        public void setFmer_id(Integer fmer_id) {
            this.fmer_id = fmer_id;
        }
       /**
        * Accepts a paging object and drops it: nothing is stored and no matching getter exists. A
        * mapper that calls this succeeds, but the value is gone. CommentListDTO holds paging
        * instead.
        */
       public void setPageDTO(PageDTO pagedto) {
           // 不保存分页信息
       }
       public Integer getFirst_id() {
           return first_id;
       }
       public void setFirst_id(Integer first_id) {
           this.first_id = first_id;
       }
       public String getFis_fevaluate() {
           return fis_fevaluate;
       }
       public void setFis_fevaluate(String fis_fevaluate) {
           this.fis_fevaluate = fis_fevaluate;
       }
       @Override
       public String toString() {
           return "CommentSmallDTO [first_id=" + first_id + ", frating_grade=" + frating_grade + ", fmer_id=" + fmer_id + ", commentcount=" + commentcount + ", femr_code="
                   + femr_code + ", fcontent=" + fcontent + ", fdatetime=" + fdatetime + ", fis_fevaluate=" + fis_fevaluate + "]";
       }
       
    
}
