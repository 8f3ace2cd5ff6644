/*
 * Serializable description of one phone model. It holds names, a logo, the modelid and the brandid
 * linking it to its brand, a system type, an insplit string and a list of MobileInputMode entries.
 * MobileAdapter displays modelname and brandname, and MobileBrand holds a list of these as its
 * sublist. Getters and setters store and return values as is, with no checks.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机型号
 */
public class Mobile implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String modelname;
    private String modellogo;
    private String insplit;
    private String systemtype;
    private String modelid;
    private String brandid;
    /**
     * Copied per model, so a row can show the brand without a lookup in MobileBrand.
     */
    private String brandname;
    /**
     * Stored and returned by reference, so changing the returned list changes this object. It is
     * null until set.
     */
    private List<MobileInputMode> inputmode;

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getModellogo() {
        return modellogo;
    }

    public void setModellogo(String modellogo) {
        this.modellogo = modellogo;
    }

    public String getInsplit() {
        return insplit;
    }

    public void setInsplit(String insplit) {
        this.insplit = insplit;
    }

    public String getSystemtype() {
        return systemtype;
    }

    public void setSystemtype(String systemtype) {
        this.systemtype = systemtype;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public List<MobileInputMode> getInputmode() {
        return inputmode;
    }

    public void setInputmode(List<MobileInputMode> inputmode) {
        this.inputmode = inputmode;
    }
}
