/*
 * Holds one automatic-check result as plain strings: a result code with its display name, and a
 * defect code with its display text, each behind a getter and setter.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class AutoCheckItem extends BaseEntity {

	private static final long serialVersionUID = 7444422752999617686L;
	
	
	
	/**
	 * Each value field is paired with a name field, and both are strings, so codes such as "7"
	 * compare as text, not numbers.
	 */
	private String checkresultvalue; //'7',
	private String checkresultname; //'型号一致',
	private String vdisvalue; //'3',
	private String vdisname; //'启动有异响'

	public String getVdisname() {
		return vdisname;
	}

	public void setVdisname(String vdisname) {
		this.vdisname = vdisname;
	}

	public String getCheckresultvalue() {
		return checkresultvalue;
	}

	public void setCheckresultvalue(String checkresultvalue) {
		this.checkresultvalue = checkresultvalue;
	}

	public String getCheckresultname() {
		return checkresultname;
	}

	public void setCheckresultname(String checkresultname) {
		this.checkresultname = checkresultname;
	}

	public String getVdisvalue() {
		return vdisvalue;
	}

	public void setVdisvalue(String vdisvalue) {
		this.vdisvalue = vdisvalue;
	}
}
