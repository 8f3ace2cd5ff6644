/*
 * Question and answer pair for the valuation FAQ, plus a client-side flag for whether the item is
 * expanded.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 估价常见问题
 */
public class PriceQuestion extends BaseEntity {

	public String question;// 问题
	/**
	 * There is no getter for answer, so it is read through the public field.
	 */
	public String answer;// 答案
	private boolean grouped;// 客户端：是否已展开

	public String getQuestion() {
		return question;
	}

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}
}
