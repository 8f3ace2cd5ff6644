/*
 * One delivery company: id and name, both strings, whereas CourierEnity keeps its id as an int.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class LogisticsItem extends BaseEntity {

	public String deliveryid; // "1",
	public String deliveryname; // "顺丰"

}
