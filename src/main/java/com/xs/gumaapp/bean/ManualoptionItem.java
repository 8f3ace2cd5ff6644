/*
 * A selectable sub-option that holds a display title, its matching value and a checked flag.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

/** 手动测试子选项选项描述 */
public class ManualoptionItem extends BaseBean {
    private static final long serialVersionUID = 7444422752999617686L;

    /**
     * Starts false, so a new item is unchecked until setChecked(true); read it through
     * getIsChecked.
     */
    private boolean isChecked = false;
    
    /** 手动测试选项标题名 */
    private String vdisname;

    /** 手动测试选项标题对应值 */
    private String vlevelname;

    public String getVdisname() {
        return vdisname;
    }

    public void setVdisname(String vdisname) {
        this.vdisname = vdisname;
    }

    public String getVlevelname() {
        return vlevelname;
    }

    public void setVlevelname(String vlevelname) {
        this.vlevelname = vlevelname;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
