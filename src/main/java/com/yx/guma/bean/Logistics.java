/*
 * Holds the logistics list, each entry a LogisticsItem with an id and a name.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/** 物流 */
public class Logistics extends BaseEntity {
	public List<LogisticsItem> deliverylist;// 物流列表
}
