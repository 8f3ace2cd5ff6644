/*
 * Recycled product in a trade-in. price arrives already filled as actualprice times count, for
 * example "50" with count 2 gives "100"; nothing here computes it.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class Old2NewRecycleOrder extends BaseEntity {
	public String actualprice; // 实际金额
	public int count; // 数量
	public String price; // 总金额：实际金额*数量
	public String productimg; // 回收产品图片
	public String productname; // 回收产品名字
}
