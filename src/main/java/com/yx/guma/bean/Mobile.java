/*
 * Data holder for one phone model being valued: its ids, display name, image, check count and top
 * recycling price as strings. It also carries the list of input fields the user fills for this
 * model and the current valuation result. AppContext keeps several static Mobile instances for the
 * model and order in progress and swaps in fresh ones when data is cleared.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 机型
 */
public class Mobile extends BaseEntity {

	private String brandid;// 品牌id
	private String modelid;// 机型id
	private String modelname;// 机型名称
	private String modellogo;// 机型图片
	private String productid;// 产品id
	private String checkcount;// 被检测次数
	private String maxprice;// 最高回收价
	/**
	 * Null until set. Each entry describes one field the user fills, such as a serial number or
	 * IMEI, with its hint and validation pattern.
	 */
	private List<MobileInputMode> inputmode;// 信息录入项
	/**
	 * Null until a valuation result has been stored.
	 */
	private ModelPrice modelPrice;// 当前估价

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

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getModellogo() {
		return modellogo;
	}

	public void setModellogo(String modellogo) {
		this.modellogo = modellogo;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getCheckcount() {
		return checkcount;
	}

	public void setCheckcount(String checkcount) {
		this.checkcount = checkcount;
	}

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public List<MobileInputMode> getInputmode() {
		return inputmode;
	}

	public void setInputmode(List<MobileInputMode> inputmode) {
		this.inputmode = inputmode;
	}

	public ModelPrice getModelPrice() {
		return modelPrice;
	}

	public void setModelPrice(ModelPrice modelPrice) {
		this.modelPrice = modelPrice;
	}
}
