/*
 * Serializable order bean made of scalar string fields filled through setters, an optional nested
 * MyOrderEvaluation, and an insertion-ordered map of extra parameters. The map is created with the
 * object and reached only through its getter, so callers add parameters by changing the returned
 * map. Fields are independent of each other, so the class does not keep related values consistent.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String orderid;
    /**
     * state and stateCh are set separately; changing one does not update the other.
     */
    private String state;
    private String stateCh;
    private String createtime;
    private String pict;
    private String price;
    private String remark;
    private String method;
    private String scancode;
    private String checkid;
    /**
     * israting is a string flag rather than a boolean, so checks must compare text and decide what
     * null means.
     */
    private String israting;
    /**
     * param is a single string kept apart from paramMap; filling one does not fill the other.
     */
    private String param;
    private String cancelremark;
    private String closeremark;
    /**
     * evaluation stays null unless setEvaluation is called, so readers must check it before use.
     */
    private MyOrderEvaluation evaluation;
    /** 订单参数（按顺序） */
    private Map<String, String> paramMap = new LinkedHashMap<String, String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCh() {
        return stateCh;
    }

    public void setStateCh(String stateCh) {
        this.stateCh = stateCh;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPict() {
        return pict;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getScancode() {
        return scancode;
    }

    public void setScancode(String scancode) {
        this.scancode = scancode;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getIsrating() {
        return israting;
    }

    public void setIsrating(String israting) {
        this.israting = israting;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getCancelremark() {
        return cancelremark;
    }

    public void setCancelremark(String cancelremark) {
        this.cancelremark = cancelremark;
    }

    public String getCloseremark() {
        return closeremark;
    }

    public void setCloseremark(String closeremark) {
        this.closeremark = closeremark;
    }

    public MyOrderEvaluation getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(MyOrderEvaluation evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Returns the live map, not a copy, so callers fill or clear parameters through it; with no
     * setter the map is never null. Being a LinkedHashMap it iterates in insertion order, e.g.
     * putting "a" then "b" yields a, then b.
     */
    public Map<String, String> getParamMap() {
        return paramMap;
    }
}
