/*
 * One tracking entry for a shipment: mail number, accept time and accept address as strings. Each
 * sits behind a getter and setter with no checks, so null and empty values pass through unchanged.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class Express extends BaseEntity {

	private static final long serialVersionUID = -7639771057757152883L;
	
	private String mailno;
	private String accepttime;
	private String acceptaddress;

	
	public String getMailno() {
		return mailno;
	}
	public void setMailno(String mailno) {
		this.mailno = mailno;
	}
	public String getAccepttime() {
		return accepttime;
	}
	public void setAccepttime(String accepttime) {
		this.accepttime = accepttime;
	}
	public String getAcceptaddress() {
		return acceptaddress;
	}
	public void setAcceptaddress(String acceptaddress) {
		this.acceptaddress = acceptaddress;
	}
}
