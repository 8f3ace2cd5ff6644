/*
 * Describes one manual test option: its option and heading titles, a multsel marker, needtest,
 * value and the list of ManualoptionItem sub-options. All fields are stored exactly as given.
 * multsel is a String, not a boolean, so callers compare its text.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

import java.util.List;

public class Manualoption extends BaseBean {
    private static final long serialVersionUID = 7444422752999617686L;
    /** 手动测试选项标题名 */
    private String disname;

    /** 手动测试大标题名 */
    private String checkname;

    /** 多选标记 */
    private String multsel;

    private String needtest;

    private String value;

    /**
     * Sub-options keep list order. The setter keeps the caller's list, so later changes to that
     * list show through the getter. It is null until set.
     */
    private List<ManualoptionItem> manualoptionItemList;

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public String getCheckname() {
        return checkname;
    }

    public void setCheckname(String checkname) {
        this.checkname = checkname;
    }

    public String getMultsel() {
        return multsel;
    }

    public void setMultsel(String multsel) {
        this.multsel = multsel;
    }

    public String getNeedtest() {
        return needtest;
    }

    public void setNeedtest(String needtest) {
        this.needtest = needtest;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ManualoptionItem> getManualoptionItemList() {
        return manualoptionItemList;
    }

    public void setManualoptionItemList(List<ManualoptionItem> manualoptionItemList) {
        this.manualoptionItemList = manualoptionItemList;
    }

}
