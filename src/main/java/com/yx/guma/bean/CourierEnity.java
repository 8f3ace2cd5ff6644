/*
 * One courier company: an int id and its display name.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class CourierEnity extends BaseEntity {

	public int deliveryid;// 保存的快递id
	public String deliveryname;// 快递公司名字
}
