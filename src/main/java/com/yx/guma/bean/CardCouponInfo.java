/*
 * Card coupon record in public fields. The pricing type and status are int codes, the coupon type
 * stays a string code, and validity and use times are kept as unparsed strings, with
 * couponstatusstr as display text.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 卡券信息实体类
 */
public class CardCouponInfo extends BaseEntity {
	public String couponcondition;// "抵用金额",
	public String couponid;// "优惠劵id",
	public String couponmemo;// "无",
	public String couponname;// "aaa",
	public String couponprice;// "100",
	public int couponpricetype;// "0|抵用劵  1|折扣劵"
	public int couponstatus;// "0",
	public String coupontype;// "优惠劵类型 1新人券，2停售券，3会员券，4充值券"
	public String endvaliditytime;// "20161120 10:10:20",
	public String startvaliditytime;// "20161120 10:10:10",
	public String usetime;// "20161120 10:10:15", 使用时间

	public String couponstatusstr;
}
