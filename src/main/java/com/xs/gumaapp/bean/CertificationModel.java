/*
 * Serializable holder for real-name certification data, with plain getters and setters over six
 * string fields: type, code, name, authortime, state and remark. LoadCertificationTask casts the
 * certification response payload to this type and stores it on MyUserInfoFragment. All fields stay
 * null until set.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class CertificationModel implements Serializable {
    /**
     * Fixed at 1, so instances serialized earlier still deserialize while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String type;
    private String code;
    private String name;
    private String authortime;
    private String state;
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthortime() {
        return authortime;
    }

    public void setAuthortime(String authortime) {
        this.authortime = authortime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
