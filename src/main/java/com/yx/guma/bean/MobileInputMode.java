/*
 * Describes one input field the user fills for a phone model: its type, placeholder hint,
 * validation pattern, maximum length and help text on where to find the value.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 机型信息录入项（型号、序列号、IMEI、专号）
 */
public class MobileInputMode extends BaseEntity {

	private String type;// typecode/sncode/imeicode/specialno
	private String placeholder;// 输入提示
	/**
	 * The pattern and the maximum length are both strings, so callers must compile the pattern and
	 * parse the length before checking input.
	 */
	private String regular;// 校验正则
	private String maxlength;// 最大长度
	private String findinfo;// 查找方法说明

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getRegular() {
		return regular;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public String getFindinfo() {
		return findinfo;
	}

	public void setFindinfo(String findinfo) {
		this.findinfo = findinfo;
	}
}
