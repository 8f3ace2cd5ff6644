/*
 * One trade-in order list entry. combinestatus 2 means awaiting payment to the user and 1 a
 * successful merge; ordertype is 1 or 2.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class Old2NewOrderInfo extends BaseEntity {
	public String combineorderid; // "",
	public int combinestatus; // 2 待支付向你付款1 合单成功海报、寄新机入口
	public String combinestatusstr; // "",
	public String createtime; // "2016-10-07 11:38:10",
	public String lasttime; // "",
	public Old2NewEnity oldtoneworder; // []

	public int ordertype; // 订单类型 1 2
	public RecycleOrder recycleorder; // 为空
}
