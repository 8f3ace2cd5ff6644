/*
 * Splits cart contents into two ShopCarPhoneInfo lists, newlist and usegoodlist; either starts
 * null, and null lists are left out when serialized.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 购物车信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShopCarInfo extends BaseEntity {

    public List<ShopCarPhoneInfo> newlist;
    public List<ShopCarPhoneInfo> usegoodlist;


}
