/*
 * One check entry: two name fields, an int icon id, and value and quote-value strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class CheckItem extends BaseEntity {
	public String checkbaojiavalue; // "10",
	public String checkchname; // "开机",
	public String checkenname; // "product",
	public int checkicoid; // 0,
	public String checkvalue; // "1"

}
