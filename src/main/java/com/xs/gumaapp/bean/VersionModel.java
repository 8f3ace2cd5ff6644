package com.xs.gumaapp.bean;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String currentversion;
    private String buildversion;
    private String updateflag;
    private String updateinfo;
    private String updateurl;
    private String updatetime;

    public String getCurrentversion() {
        return currentversion;
    }

    public void setCurrentversion(String currentversion) {
        this.currentversion = currentversion;
    }

    public String getBuildversion() {
        return buildversion;
    }

    public void setBuildversion(String buildversion) {
        this.buildversion = buildversion;
    }

    public String getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(String updateflag) {
        this.updateflag = updateflag;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(String updateinfo) {
        this.updateinfo = updateinfo;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
