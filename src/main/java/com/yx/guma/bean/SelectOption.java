/*
 * Name and value pair for one choice in a selection list: the text shown and the value used.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 选择项
 */
public class SelectOption extends BaseEntity {

	private String name;// 显示名称
	/**
	 * The value is a string even when it stands for a number.
	 */
	private String value;// 取值

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
