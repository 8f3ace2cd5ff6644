/*
 * Pairs a trade-in's new order with its recycle order.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class Old2NewEnity extends BaseEntity {
	public NewOrder neworder; // 新订单
	public Old2NewRecycleOrder recycleorder; // 旧订单
}
