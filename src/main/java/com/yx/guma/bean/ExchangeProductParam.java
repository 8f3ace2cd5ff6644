/*
 * Name and value pair for one product specification, held as one entry of ExchangeProduct's
 * parameters list.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 兑换产品参数
 */
public class ExchangeProductParam extends BaseEntity {

	private String paramname;// 参数名
	/**
	 * The value is free text; no unit or format is enforced.
	 */
	private String paramvalue;// 参数值

	public String getParamname() {
		return paramname;
	}

	public void setParamname(String paramname) {
		this.paramname = paramname;
	}

	public String getParamvalue() {
		return paramvalue;
	}

	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}
}
