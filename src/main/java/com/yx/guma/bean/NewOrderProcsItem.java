/*
 * One order log step: creation time, log name and memo, all strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class NewOrderProcsItem extends BaseEntity {
	public String createtime; // "2016-10-14 11:02:22",
	public String logmemo; // "创建订单记录成功",
	public String logname; // "创建订单"

}
