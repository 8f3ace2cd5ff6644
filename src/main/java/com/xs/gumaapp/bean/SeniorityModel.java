/*
 * Serializable entry for one item in the seniority list: an id, main and sub titles, a link, a
 * picture, a tag type and a price, all Strings with plain accessors. No serialVersionUID is
 * declared, so the JVM computes one from the class shape. Adding or changing fields can therefore
 * make earlier serialized copies unreadable.
 */
package com.xs.gumaapp.bean;

/**
 * 致青春
 */
public class SeniorityModel implements java.io.Serializable {
    
    /** 标签序号*/
    private String rid;
    
    /** 主标题*/
    private String rtitle;
    
    /** 副标题*/
    private String rsubtitle;
    
    /** 链接地址*/
    private String rurl;
    
    /** 节目图片*/
    private String rpict;
    
    /** 标签类型*/
    private String rtrend;
    
    /** 节目价格*/
    private String rprice;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRtitle() {
        return rtitle;
    }

    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public String getRsubtitle() {
        return rsubtitle;
    }

    public void setRsubtitle(String rsubtitle) {
        this.rsubtitle = rsubtitle;
    }

    public String getRurl() {
        return rurl;
    }

    public void setRurl(String rurl) {
        this.rurl = rurl;
    }

    public String getRpict() {
        return rpict;
    }

    public void setRpict(String rpict) {
        this.rpict = rpict;
    }

    public String getRtrend() {
        return rtrend;
    }

    public void setRtrend(String rtrend) {
        this.rtrend = rtrend;
    }

    /**
     * The price is plain text as set; nothing here converts it to a number, so formatting and
     * arithmetic are left to the caller.
     */
    public String getRprice() {
        return rprice;
    }

    public void setRprice(String rprice) {
        this.rprice = rprice;
    }
}
