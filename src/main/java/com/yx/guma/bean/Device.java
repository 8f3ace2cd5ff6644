/*
 * Mutable data holder for one hardware component such as a sensor: its name, vendor, description,
 * model and version as strings, plus a flag for whether the server knows the model.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 设备部件信息（传感器等）
 */
public class Device extends BaseEntity {

	private String name;// 名称
	private String vendor;// 厂商
	private String explain;// 说明
	private String value;// 型号
	private String version;// 版本
	/**
	 * This is a primitive boolean, so it reads false until set. Its accessors are getIsFinded and
	 * setIsFinded, not the usual isFinded form.
	 */
	private boolean isFinded;// 服务端是否收录该机型

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean getIsFinded() {
		return isFinded;
	}

	public void setIsFinded(boolean isFinded) {
		this.isFinded = isFinded;
	}
}
