package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/** 资金流信息实体类 */
public class OrderResult extends BaseEntity {

	/**
	 * Same amount fields as Fundinfo minus deductionprice, and all are strings.
	 */
	public String couponprice; // "优惠金额",
	public String fundid; // "订单的Id（这个应该在选择机型里面已经有了）"
	public String integralprice; // "积分抵用金额",
	public String orderid; // "订单号",
	public String payamount; // "支付应该付款的金额",
	public String price; // "原始金额(市场价)"

}
