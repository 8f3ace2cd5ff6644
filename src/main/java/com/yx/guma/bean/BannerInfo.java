/*
 * One banner entry in public string fields: image address, jump target, and display texts such as
 * alt and title.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class BannerInfo extends BaseEntity {
	public String alt; // "露营温馨推荐手机",
	public String imgurl; // 图片地址
	public String jumpurl; // 跳转地址
	public String name; // "露营温馨推荐1-6.jpg",
	public String remark; // "",
	public String title; // ""
}
