package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 回收订单状态跟海报生成  订单流程时间
 */
public class OldOrderStateProcess extends BaseEntity {
    public String canceledtime; // 取消时间
    /**
     * changeprice and price are strings, so parse them before arithmetic.
     */
    public String changeprice; // 总改价
    public String checkordertime; // 到货时间
    public String closetime; // 关闭时间
    public String createtime; // 创建时间
    public String deliveryname; //快递公司
    public String deliveryno; // 快递单号
    public String evaluationtime; // 评价时间
    public String finishtime; // 完成时间
    /**
     * Each is* flag is an int that reads 0 when unset and is paired with its time string.
     */
    public int iscanceled; //是否取消
    public int ischeckorder; // 是否到货
    public int isclose;//关闭
    public int isevaluation; //是否评价
    public int isfinish; // 是否完成
    public int ismailno; //是否有快递单号
    public int ispickuporder; //是否上门
    public String pickupordertime; // 上门时间
    public String price; // 价格
    public String pushtime; // 分单时间
    public String status; // 状态
}
