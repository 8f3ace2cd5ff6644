/*
 * Data holder for one province, holding its code and name.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 省份
 */
public class ProvinceInfo extends BaseEntity {

	/**
	 * City records refer back to a province through their cityParentCode string.
	 */
	private String provinceCode;// 省编码
	private String provinceName;// 省名称

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
