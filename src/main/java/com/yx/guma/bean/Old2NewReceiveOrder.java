/*
 * Payment summary of a trade-in: new order id, amounts and coupon price, old order prices and
 * integral, and the recycle order ids. Amounts are strings; only the integral is an int.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class Old2NewReceiveOrder extends BaseEntity {
	public String fundid; // 2070760",支付编号
	public String newordercouponprice; // 0,
	public String neworderid; // "Y20161010001",
	public String neworderpayamount; // 39.15, 支付金额
	public String neworderprice; // 0,
	public String oldordercouponprice; // 10.85,
	public List<String> oldorderidlist; // "R20161010001",回收订单集合
	public int oldorderintegral; // 2000,
	public String oldorderprice; // 50
}
