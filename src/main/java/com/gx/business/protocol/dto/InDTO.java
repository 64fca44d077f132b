package com.gx.business.protocol.dto;

public class InDTO extends BaseDTO {
    /**
     *商品ID
     */
    private Integer fmer_id;
    /**
    *1 2差评，3，中,4,5
    */
   private Integer frating_grade;
    /**
     *分页对象
     */
    private  PageDTO pagedto;
    /**
     * @return the fmer_id
     */
    public Integer getFmer_id() {
        return fmer_id;
    }
    /**
     * @param fmer_id the fmer_id to set
     */
    public void setFmer_id(Integer fmer_id) {
        this.fmer_id = fmer_id;
    }
 
    /**
    * @return the frating_grade
    */
   public Integer getFrating_grade() {
       return frating_grade;
   }
   /**
   * @param frating_grade the frating_grade to set
   */
   public void setFrating_grade(Integer frating_grade) {
       this.frating_grade = frating_grade;
   }
   /**
   * @return the pagedto
   */
  public PageDTO getPagedto() {
      return pagedto;
  }
  /**
  * @param pagedto the pagedto to set
  */
  public void setPagedto(PageDTO pagedto) {
      this.pagedto = pagedto;
  }

}
