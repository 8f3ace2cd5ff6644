/*
 * Detail holder for one listed item: scalar string fields plus two string lists, productimgshow
 * and productimgdetail, beside the single productimg.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 二手机详情
 */
public class SecondPhoneDetail extends BaseEntity{

    public String productname;
    public List<String> productimgshow;
    public String marketprice;
    public String price;
    public String productid;
    public String attrid;
    public String productimg;
    public String overall;
    public String coverage;

    public List<String> productimgdetail;

}
