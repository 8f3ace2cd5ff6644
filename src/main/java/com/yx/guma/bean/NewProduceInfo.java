/*
 * Summary of a new model for listing: id, name, image, market price and lowest price.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class NewProduceInfo extends BaseEntity {
	public String marketprice; // 市场价格
	public String minprice; // 最低约束价格
	public String productid; //新机型id
	public String productimg; //新机型显示图片
	public String productname; //新机型名称

}
