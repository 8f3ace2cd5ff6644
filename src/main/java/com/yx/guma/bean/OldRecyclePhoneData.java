/*
 * Recycle cart data: one coupon and the list of recycle cart entries.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/** 手机回收购物车 */
public class OldRecyclePhoneData extends BaseEntity {

	public CouponInfo coupon;// 优惠劵信息
	public List<RecycleCarInfo> carlist;// 回收车信息


}
