/*
 * Data holder for one user comment on an exchange product: its id, the commenter's phone number,
 * the text and the creation time, each kept as an unparsed string.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 兑换产品评论
 */
public class ExchangeProductComment extends BaseEntity {

	private String commentid;// 评论id
	private String mobile;// 评论人手机号
	private String content;// 评论内容
	/**
	 * The time is kept as text in whatever form it arrives, so ordering comments by it needs
	 * parsing.
	 */
	private String createtime;// 评论时间

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
