/*
 * One answer option of a manual-selection question: its display text, a level string and an
 * in-memory selection flag.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class ManualoptionItem extends BaseEntity {

	private static final long serialVersionUID = 7444422752999617686L;
	
	/*
	 * 手选项子项属性  <datasub  vdisname="是"  vlevelname="5"  isChecked="true">
	 * 最后一个子项属性  <datasub  vdisname="否"  vlevelname="0">
	 * */
	
	private String vdisname;
	private String vlevelname;
	/**
	 * Starts false, so a newly built option is unselected. Read it with getIsChecked and change it
	 * with setChecked.
	 */
	private boolean isChecked = false;	// 用于判断子选项是否被选中
	
	public String getVdisname() {
		return vdisname;
	}

	public void setVdisname(String vdisname) {
		this.vdisname = vdisname;
	}

	public String getVlevelname() {
		return vlevelname;
	}

	public void setVlevelname(String vlevelname) {
		this.vlevelname = vlevelname;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	

}
