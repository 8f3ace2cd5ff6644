/*
 * Serializable value object carrying five strings for a price estimate; it only stores what the
 * setters put in, and each field starts as null.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 评估价格
 */
public class ModelPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cateid;
    /**
     * price is text, not a number, so any arithmetic or formatting needs parsing by the caller and
     * a plan for null or malformed values.
     */
    private String price;
    private String method;
    private String remark;
    private String checkid;

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }
}
