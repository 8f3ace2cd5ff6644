/*
 * Two counts of unevaluated orders for the home page, kept as strings rather than numbers.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 首页 回收订单评价和旧换新订单评价数量
 */
public class HomeEvaluateNum extends BaseEntity {
	public String checkcount; // "未评价数量"回收订单
	public String ordercount; // "未评价数量"旧换新订单
}
