/*
 * Plain data holder for one district or county record, holding its code, its name and the code of
 * the city it sits under, with only getters and setters.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 区县
 */
public class CountryInfo extends BaseEntity {

	private String countyCode;// 区县编码
	private String countyName;// 区县名称
	/**
	 * The parent city code is stored exactly as given; nothing here ties it to an actual city
	 * record.
	 */
	private String countyParentCode;// 所属市编码

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getCountyParentCode() {
		return countyParentCode;
	}

	public void setCountyParentCode(String countyParentCode) {
		this.countyParentCode = countyParentCode;
	}
}
