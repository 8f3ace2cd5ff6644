/*
 * Carries one phone model's ids, names and image link as read from the server. ModelLoadApi copies
 * the brand id, model id, name and image into AppContext.phoneMobie.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 机型信息
 */
public class AllModelInfo extends BaseEntity {

	private String modelid;// 机型id
	private String brandid;// 品牌id
	private String modelname;// 机型名称
	private String brandname;// 品牌名称
	private String modelimg;// 机型图片链接

	/**
	 * The accessors only store and return values, with no checks.
	 */
	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getModelimg() {
		return modelimg;
	}

	public void setModelimg(String modelimg) {
		this.modelimg = modelimg;
	}
}
