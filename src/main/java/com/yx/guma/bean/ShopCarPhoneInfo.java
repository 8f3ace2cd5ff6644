/*
 * Holds one cart line as strings, with count also a string, plus three boolean selection flags;
 * unknown JSON keys are ignored on read.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

/**
 * 购物车商品信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShopCarPhoneInfo extends BaseEntity {

    public String productid;
    public String shopid;
    public String modelimg;
    public String area;
    public String price;
    public String ordertypestr;
    public String modelname;
    public String ver;
    public String ram;
    public String colour;
    public String ordertype;
    public String suppliername;
    public boolean isFirst;
    /**
     * Defaults differ: this head flag starts unchecked while the item flag below starts checked,
     * and isFirst starts false.
     */
    public boolean isHeadChecked = false;
    public boolean isSubChecked = true;
    public String attrid;
    public String count;
}
