/*
 * Holds one order review: free text, three separate level ratings and the time it was created. The
 * levels and the time are Strings kept as given, with no range or format check, so callers that
 * compare or sort them must parse them first.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

/** 订单评价 */
public class MyOrderEvaluation extends BaseBean {
    /**
     * Changing this value stops previously serialized reviews from being read back.
     */
    private static final long serialVersionUID = 1L;

    /** 评价内容 */
    private String content;

    /** 快递人员等级 */
    private String courierlevel;

    /** 快递综合等级 */
    private String expresslevel;

    /** 服务等级 */
    private String servicelevel;

    /** 评价时间 */
    private String createtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourierlevel() {
        return courierlevel;
    }

    public void setCourierlevel(String courierlevel) {
        this.courierlevel = courierlevel;
    }

    public String getExpresslevel() {
        return expresslevel;
    }

    public void setExpresslevel(String expresslevel) {
        this.expresslevel = expresslevel;
    }

    public String getServicelevel() {
        return servicelevel;
    }

    public void setServicelevel(String servicelevel) {
        this.servicelevel = servicelevel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
