/*
 * Serializable data holder for one automatic check result: a display title, a result value with
 * its explanatory name, and vdisvalue. Every field is a String with a plain getter and setter, so
 * any of them may be null until set.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

public class AutoCheckItem extends BaseBean {
    /**
     * This value is checked when serialized objects are read back, so changing it stops earlier
     * saved instances from loading.
     */
    private static final long serialVersionUID = 7444422752999617686L;

    /** 手动测试标题 */
    private String vdisname;

    /** 异常值 */
    private String checkresultvalue;

    /** 异常值说明 */
    private String checkresultname;

    private String vdisvalue;

    public String getVdisname() {
        return vdisname;
    }

    public void setVdisname(String vdisname) {
        this.vdisname = vdisname;
    }

    public String getCheckresultvalue() {
        return checkresultvalue;
    }

    public void setCheckresultvalue(String checkresultvalue) {
        this.checkresultvalue = checkresultvalue;
    }

    public String getCheckresultname() {
        return checkresultname;
    }

    public void setCheckresultname(String checkresultname) {
        this.checkresultname = checkresultname;
    }

    public String getVdisvalue() {
        return vdisvalue;
    }

    public void setVdisvalue(String vdisvalue) {
        this.vdisvalue = vdisvalue;
    }

}
