/*
 * Serializable holder of five string settings for one phone input field; it has no logic, so every
 * value, maxlength included, stays text and may be null until its setter runs.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 手机输入方式
 */
public class MobileInputMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String placeholder;
    private String findinfo;
    /**
     * regular and maxlength are kept as raw strings: nothing here checks that regular is a valid
     * pattern or that maxlength parses as a number, so callers must handle both.
     */
    private String regular;
    private String maxlength;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getFindinfo() {
        return findinfo;
    }

    public void setFindinfo(String findinfo) {
        this.findinfo = findinfo;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }
}
