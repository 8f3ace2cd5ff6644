package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 资金流信息实体类
 */
public class Fundinfo extends BaseEntity {
	/**
	 * All amounts are strings, so parse them before any arithmetic.
	 */
	public String couponprice; // "优惠卷抵用金额",
	public String deductionprice; // "卡券抵用总额"
	public String fundid; // "支付流水号"
	public String integralprice; // "积分抵用金额",
	public String orderid; // "订单id",
	public String payamount; // "实际支付",
	public String price; // "订单交易金额"
}
