/*
 * Data holder for a new phone offered in a trade-in exchange, combining ids, display text and
 * three nested lists. Scalar fields, including price and purchase count, are kept as strings, so
 * any arithmetic or sorting must parse them first. Specifications are held as ExchangeProductParam
 * entries. Images are held as ExchangeProductImages entries, split between a pager list and a
 * picture-and-text list. Getters return the stored list references directly, and each list is null
 * until its setter is called.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 兑换产品（新机）
 */
public class ExchangeProduct extends BaseEntity {

	private String productid;// 产品id
	private String productname;// 产品名称
	private String brandid;// 品牌id
	private String modelid;// 机型id
	/**
	 * The price stays a string as received, so parse it before comparing or totalling.
	 */
	private String price;// 价格
	private String buytimes;// 购买次数
	private String modelpict;// 机型图片
	private String productpic;// 产品主图
	private String status;// 状态
	/**
	 * This list is null until setParameters is called; nothing here creates an empty list.
	 */
	private List<ExchangeProductParam> parameters;// 产品参数列表
	/**
	 * Both image lists use the same type. The caller chooses which list an image goes into; its
	 * imagetype field does not decide it.
	 */
	private List<ExchangeProductImages> productpagerimages;// 产品分页图片
	private List<ExchangeProductImages> producttuwenimages;// 产品图文图片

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

	public String getBuytimes() {
		return buytimes;
	}

	public void setBuytimes(String buytimes) {
		this.buytimes = buytimes;
	}

	public String getModelpict() {
		return modelpict;
	}

	public void setModelpict(String modelpict) {
		this.modelpict = modelpict;
	}

	public String getProductpic() {
		return productpic;
	}

	public void setProductpic(String productpic) {
		this.productpic = productpic;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ExchangeProductParam> getParameters() {
		return parameters;
	}

	public void setParameters(List<ExchangeProductParam> parameters) {
		this.parameters = parameters;
	}

	public List<ExchangeProductImages> getProductpagerimages() {
		return productpagerimages;
	}

	public void setProductpagerimages(List<ExchangeProductImages> productpagerimages) {
		this.productpagerimages = productpagerimages;
	}

	public List<ExchangeProductImages> getProducttuwenimages() {
		return producttuwenimages;
	}

	public void setProducttuwenimages(List<ExchangeProductImages> producttuwenimages) {
		this.producttuwenimages = producttuwenimages;
	}
}
