/*
 * New phone detail with its market price and lowest price, plus the attribute values at that
 * lowest price (area, attribute id, colour, RAM, version). Two string lists carry the paged and
 * revised detail images.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class NewPhoneDetail extends BaseEntity {
	public String marketprice; // "5499.00",
	public String minarea; // "香港",
	public String minattrid; // "10081",
	public String mincolour; // "粉色",
	public String minprice; // "4000.00",
	public String minram; // "32G",
	public String minver; // "移动定制",
	public String productid; // "6957",
	public String productimg; // "100159",
	public List<String> productimgdetail; //  分页数据
	public List<String>  productimgshow;  //改版数据
	public String productname;  // "平果 5S"

}
