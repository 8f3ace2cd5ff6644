/*
 * One brand record: code, id, image address and name, all public strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class Brand extends BaseEntity {
	public String brandcode; // "",
	public String brandid; // "",
	public String brandimg; // 品牌图片地址
	public String brandname; // "product fun",
}
