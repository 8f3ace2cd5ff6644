/*
 * Data holder for one item in the new phone exchange listing, pairing a product with its brand
 * logo, model id, price, purchase count and a one-line parameter summary. Unlike ExchangeProduct,
 * parameters here is a single string rather than a list, so code moving data between the two
 * classes has to convert it.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 品牌（新品兑换列表项）
 */
public class MobileBrand extends BaseEntity {

	private String productid;// 产品id
	private String productname;// 产品名称
	private String brandid;// 品牌id
	private String brandlogo;// 品牌logo
	private String modelid;// 机型id
	/**
	 * Price and purchase count are text, so parse them before sorting or totalling.
	 */
	private String price;// 价格
	private String parameters;// 参数（拼成一行的文字）
	private String buytimes;// 购买次数

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getBrandlogo() {
		return brandlogo;
	}

	public void setBrandlogo(String brandlogo) {
		this.brandlogo = brandlogo;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getBuytimes() {
		return buytimes;
	}

	public void setBuytimes(String buytimes) {
		this.buytimes = buytimes;
	}
}
