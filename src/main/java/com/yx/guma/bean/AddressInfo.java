/*
 * Holds one address. The fields come from the server: id, contact, phone, detail text, full area
 * name, and province, city and county codes. Three more name fields are filled on the client
 * during region selection. Jackson fills the object through the setters and, through BaseEntity,
 * ignores fields it does not declare.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 收货地址（默认地址、编辑地址及省市区选择共用）
 */
public class AddressInfo extends BaseEntity {

	private String id;// 地址id
	private String contactname;// 联系人
	private String telphone;// 联系电话
	private String address;// 详细地址
	private String areafullname;// 省市区全称
	private String provincecode;// 省编码
	private String citycode;// 市编码
	private String countycode;// 区县编码
	/**
	 * Each name field matches a code field (countryName matches countycode), but nothing here
	 * keeps a name and its code in step. Setting one leaves the other as it was.
	 */
	private String provinceName;// 省名称（客户端选择）
	private String cityName;// 市名称（客户端选择）
	private String countryName;// 区县名称（客户端选择）

	/**
	 * The accessors below only store and return values, with no checks or conversion.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContactname() {
		return contactname;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreafullname() {
		return areafullname;
	}

	public void setAreafullname(String areafullname) {
		this.areafullname = areafullname;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCountycode() {
		return countycode;
	}

	public void setCountycode(String countycode) {
		this.countycode = countycode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
