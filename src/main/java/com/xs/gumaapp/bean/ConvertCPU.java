/*
 * Serializable holder of four strings, cpustring, brandid, modelid and match, with plain getters
 * and setters and no logic. Every field is null until its setter is called.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * CPU转换
 */
public class ConvertCPU implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String cpustring;
    private String brandid;
    private String modelid;
    private String match;

    public String getCpustring() {
        return cpustring;
    }

    public void setCpustring(String cpustring) {
        this.cpustring = cpustring;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }
}
