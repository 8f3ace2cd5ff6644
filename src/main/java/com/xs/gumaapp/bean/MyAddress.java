/*
 * Serializable bean for one shipping address: seven strings set one by one and read back
 * unchanged, with no validation, so any field may be null or empty.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class MyAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * addrid identifies the address, but nothing in this class enforces uniqueness or format.
     */
    private String addrid;
    private String receiver;
    private String mobile;
    private String country;
    private String additional;
    private String postal;
    /**
     * level is an unparsed string; this class gives its values no meaning and does not restrict
     * them.
     */
    private String level;

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
