/*
 * One manual-selection question, as the existing comment shows, parsed from a datamaster element.
 * It holds the display text, check name, multi-select flag, need-description flag, value and the
 * list of answer items. There are only getters and setters, and the setters store references
 * without copying.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class Manualoption extends BaseEntity {

	private static final long serialVersionUID = 7444422752999617686L;
	
	/*
	 * 手选项属性  <datamaster  checkname="设计缺陷"  multsel="1"  value="1052423"  disname="">
	 * */
	
	private String disname;//第一个项的问题 检测手段
	private String checkname;
	private String multsel;
	/**
	 * The flag is a string, so callers compare it with "1"; this class enforces nothing about the
	 * description.
	 */
	private String needtest;//是否需要描述（传值为“1”时，答案选择其他项后需要填写描述）
	private String value;
	
	/**
	 * Answer items for this question, null until setManualoptionItemList is called.
	 */
	private List<ManualoptionItem> manualoptionItemList;
	
	public String getDisname() {
		return disname;
	}

	public void setDisname(String disname) {
		this.disname = disname;
	}

	public String getCheckname() {
		return checkname;
	}

	public void setCheckname(String checkname) {
		this.checkname = checkname;
	}

	public String getMultsel() {
		return multsel;
	}

	public void setMultsel(String multsel) {
		this.multsel = multsel;
	}

	public String getNeedtest() {
		return needtest;
	}

	public void setNeedtest(String needtest) {
		this.needtest = needtest;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<ManualoptionItem> getManualoptionItemList() {
		return manualoptionItemList;
	}

	public void setManualoptionItemList(
			List<ManualoptionItem> manualoptionItemList) {
		this.manualoptionItemList = manualoptionItemList;
	}
}
