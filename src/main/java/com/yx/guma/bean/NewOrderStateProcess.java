package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 以旧换新 旧订单流程 订单状态轴
 * 订单状态流程中的时间
 */
public class NewOrderStateProcess extends BaseEntity {
    public String createtime;//	创建时间
    public String deliveryname;//	快递公司
    public String deliveryno;//	快递单号
    public String finishtime;//	完成时间
    /**
     * Flags are ints that read 0 when unset. Times and status stay null.
     */
    public int isfinish;//	是否完成
    public int ismailno;//	已有快递单号
    public int ispay;//	是否支付
    public String mailnotime;//	快递单号显示时间
    public String paytime;//		付款时间
    public String status;//	状态
}
