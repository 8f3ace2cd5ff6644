/*
 * Detail of a trade-in: combined-order data, the new order, and a list of recycle orders.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class Old2NewOrderDetailInfo extends BaseEntity {
	public CombineOrder combineorder; // 合单信息
	public NewOrder neworder; // 新订单信息
	public List<RecycleOrder> recycleorderlist; // 回收订单信息
}
