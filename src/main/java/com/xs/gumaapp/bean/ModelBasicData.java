/*
 * Plain data holder for a device model's basic details: model and brand names and IDs, system
 * type, color, disk size, picture, manufacture date, warranty status and manufacturing area. Every
 * value, including the IDs, disk size and date, is kept as a String exactly as set. No parsing,
 * unit or format check happens here, and any field may be null. Each getter and setter only reads
 * or writes its own field.
 */
package com.xs.gumaapp.bean;

import com.xs.gumaapp.base.BaseBean;

public class ModelBasicData extends BaseBean {
    /**
     * Reading back previously serialized instances relies on this value staying 1, so change it
     * only when old saved data may be rejected.
     */
    private static final long serialVersionUID = 1L;

    /** 机器型号 */
    private String modelname;

    /** 系统类型 */
    private String systemtype;

    /** 颜色 */
    private String color;

    /** 硬盘容量 */
    private String disksize;

    /** 品牌ID */
    private String brandid;

    /** 型号ID */
    private String modelid;

    /** 机器型号图片 */
    private String modelpic;

    /** 出产日期 */
    private String madedate;

    /** 保修状态 */
    private String warrantystatus;

    /** 制造地区 */
    private String madearea;

    /** 品牌名称 */
    private String brandname;

    public String getModelpic() {
        return modelpic;
    }

    public void setModelpic(String modelpic) {
        this.modelpic = modelpic;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getSystemtype() {
        return systemtype;
    }

    public void setSystemtype(String systemtype) {
        this.systemtype = systemtype;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDisksize() {
        return disksize;
    }

    public void setDisksize(String disksize) {
        this.disksize = disksize;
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

    /**
     * Returns the date text as set; no date parsing is done here, so its format is whatever the
     * setter received.
     */
    public String getMadedate() {
        return madedate;
    }

    public void setMadedate(String madedate) {
        this.madedate = madedate;
    }

    public String getWarrantystatus() {
        return warrantystatus;
    }

    public void setWarrantystatus(String warrantystatus) {
        this.warrantystatus = warrantystatus;
    }

    public String getMadearea() {
        return madearea;
    }

    public void setMadearea(String madearea) {
        this.madearea = madearea;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

}
