/*
 * Coupon record exchanged as JSON: unknown incoming properties are ignored rather than failing,
 * and null fields are left out when written. Every field is a string, including numeric codes such
 * as couponpricetype and coupontype.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponInfo extends BaseEntity {
	public String couponcondition;// 条件
	public String couponcarid;// 0表示没有绑定过，其他表示有
	public String couponid; // 优惠劵id
	public String couponname; // 优惠劵名字
	public String couponprice; // 优惠的价格
	public String coupontypestr; // 优惠劵类型名字
	public String couponpricetype; // 优惠劵1抵用，2折扣（10~1）
	public String coupontype; // 优惠劵类型：1新人,2停售,3会员,4充值
}
