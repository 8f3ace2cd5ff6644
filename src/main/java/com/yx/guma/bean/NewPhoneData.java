/*
 * Carries the same three fields as ConfirmOrder: coupon list, integral data and cart result.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class NewPhoneData extends BaseEntity {

	public List<CouponInfo> couponlist;// 优惠劵
	public UserIntegral integralmodel;// 积分
	public ShopCarPhoneInfo shopcar;// 添加购物车成功后的返回对象
}
