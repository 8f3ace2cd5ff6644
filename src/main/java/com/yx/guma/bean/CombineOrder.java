/*
 * Combined order status: order id, a creation time string, int codes for new, old and overall
 * status, and statusstr as display text.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class CombineOrder extends BaseEntity {
	public String createtime; // "2016-10-08 19:13:31",
	public int neworderstatus; // 1,
	public int  oldorderstatus; // 61,
	public String orderid; // "Z20161008001",
	public int status; // 1,
	public String  statusstr; // "状态"
}
