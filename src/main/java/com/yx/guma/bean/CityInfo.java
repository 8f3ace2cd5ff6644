/*
 * Plain data holder for one city record, carrying its code, display name and the code of the
 * province it belongs to, all as strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 城市
 */
public class CityInfo extends BaseEntity {

	private String cityCode;// 市编码
	private String cityName;// 市名称
	/**
	 * The parent province code is stored exactly as given; nothing here checks that it names a
	 * real province.
	 */
	private String cityParentCode;// 所属省编码

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityParentCode() {
		return cityParentCode;
	}

	public void setCityParentCode(String cityParentCode) {
		this.cityParentCode = cityParentCode;
	}
}
