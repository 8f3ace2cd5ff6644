/*
 * Summary holder with the same scalar fields as SecondPhoneDetail, minus its two image lists.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 二手机信息
 */
public class SecondPhoneInfo extends BaseEntity{
    public String productname;
    public String productimg;
    public String marketprice;
    public String price;
    public String productid;
    public String attrid;
    public String overall;
    public String coverage;
}
