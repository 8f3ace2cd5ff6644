/*
 * Check outcome for a phone: a flag string and an expected-price string, each behind a getter and
 * setter. Its comment gives the flag as "0" or "1", but nothing here enforces that.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class PhoneCheckResult extends BaseEntity {

	private static final long serialVersionUID = 7444422752999617686L;
	
	private String flag; // 0false已检测,1true已检测,未上门
	private String checkRusltValue; //期望价格
	
	public String getCheckRusltValue() {
		return checkRusltValue;
	}

	public void setCheckRusltValue(String checkRusltValue) {
		this.checkRusltValue = checkRusltValue;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
