/*
 * One integral record: the amount and running total as strings, the type as an int with display
 * text, plus order id, order type and remark.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 用户积分详情信息实体类
 */
public class IntegralDetailInfo extends BaseEntity {
	public String createtime; // "2016-10-13 11:11:12",
	public String integral; // "10",
	public int integraltype; // 1,
	public String integraltypestr; // "类型名称",
	public String orderid; // "100",订单id
	public String ordertype;// 订单类型
	public String remark; // "100",
	public String totalintegral; // "100",
	public String type; // "0"
}
