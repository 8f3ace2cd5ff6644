/*
 * Holds the list of courier companies, each a CourierEnity with an id and a name.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/** 快递公司 */
public class Courier extends BaseEntity {
	public List<CourierEnity> deliverylist;// 快递列表
}
