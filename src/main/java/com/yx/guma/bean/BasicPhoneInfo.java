/*
 * Pairs an AllModelInfo with a list of propid strings. The existing comment says those ids are
 * matched against defect descriptions to recolor text; this class only stores both references.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.List;

public class BasicPhoneInfo extends BaseEntity {
	private AllModelInfo allModelInfo;
	
	/*
	 * 通过某一项属性的缺陷描述,再查询其它的缺陷描述,会返回一个propid的集合,
	 * 将这些与allModelInfo中的vendecctypelist中的缺陷描述中的propid对应起来,
	 * 这样查询出来的缺陷描述就可以该变文本颜色
	 * */
	private List<String> propids;
	public AllModelInfo getAllModelInfo() {
		return allModelInfo;
	}

	public void setAllModelInfo(AllModelInfo allModelInfo) {
		this.allModelInfo = allModelInfo;
	}

	public List<String> getPropids() {
		return propids;
	}

	public void setPropids(List<String> propids) {
		this.propids = propids;
	}
}
