/*
 * One order process step: creation time, name and memo as strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class OldNewOrderProcsItem extends BaseEntity {

	public String createtime; // "",创建时间
	public String memo; // "评论aaaa",描述
	public String name; // "评论"名字
}
