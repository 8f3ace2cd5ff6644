/*
 * Serializable phone brand. It holds an id, a name, a logo, a mobileStr string, the alpha letter
 * BrandAdapter groups and indexes by, and its models as a sublist of Mobile. Getters and setters
 * are plain, with no checks or copies.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机品牌
 */
public class MobileBrand implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String brandid;
    private String brandname;
    private String brandlogo;
    private String mobileStr;
    /**
     * BrandAdapter shows this letter only on the first of neighbouring rows with equal values and
     * leaves null out of its positionIndex map.
     */
    private String alpha;
    /**
     * Held by reference and null until set. Changing the returned list changes this brand's
     * models.
     */
    private List<Mobile> sublist;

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

    public String getBrandlogo() {
        return brandlogo;
    }

    public void setBrandlogo(String brandlogo) {
        this.brandlogo = brandlogo;
    }

    public String getMobileStr() {
        return mobileStr;
    }

    public void setMobileStr(String mobileStr) {
        this.mobileStr = mobileStr;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public List<Mobile> getSublist() {
        return sublist;
    }

    public void setSublist(List<Mobile> sublist) {
        this.sublist = sublist;
    }
}
