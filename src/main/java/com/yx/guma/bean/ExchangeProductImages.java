/*
 * Data holder for one exchange product image, pairing the image address with a type code string.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 兑换产品图片
 */
public class ExchangeProductImages extends BaseEntity {

	private String imagename;// 图片地址
	/**
	 * The type is a string, so compare it with "1", "2" or "3", not with integers.
	 */
	private String imagetype;// 图片类型 1主图 2分页图 3图文图

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getImagetype() {
		return imagetype;
	}

	public void setImagetype(String imagetype) {
		this.imagetype = imagetype;
	}
}
