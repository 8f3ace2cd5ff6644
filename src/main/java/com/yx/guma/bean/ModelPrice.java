/*
 * Valuation result for a phone model, holding the recycling price, check id, service fee and red
 * packet amount.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 机型估价结果
 */
public class ModelPrice extends BaseEntity {

	private String price;// 回收价
	private String checkid;// 检测id
	private String fuwufei;// 服务费
	/**
	 * Unlike the other amounts this is an int, so it reads 0 when never set and cannot hold
	 * fractions.
	 */
	private int redprice;// 红包金额

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getFuwufei() {
		return fuwufei;
	}

	public void setFuwufei(String fuwufei) {
		this.fuwufei = fuwufei;
	}

	public int getRedprice() {
		return redprice;
	}

	public void setRedprice(int redprice) {
		this.redprice = redprice;
	}
}
