/*
 * Data holder for one store promotion: its id, name, introduction, image, page address and its
 * start, end and creation times, all kept as strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 门店促销活动
 */
public class MendianPromotion extends BaseEntity {

	private String promotionID;// 活动id
	/**
	 * The accessors are getPName/setPName and getPIntro/setPIntro. Tools that map properties by
	 * accessor name derive the property names from these methods, not from the fields.
	 */
	private String pName;// 活动名称
	private String pIntro;// 活动简介
	private String logo;// 活动图片
	private String url;// 活动页面地址
	private String startTime;// 开始时间
	/**
	 * The times are plain text, so working out whether a promotion is active needs the start and
	 * end parsed first.
	 */
	private String endTime;// 结束时间
	private String createTime;// 创建时间

	public String getPromotionID() {
		return promotionID;
	}

	public void setPromotionID(String promotionID) {
		this.promotionID = promotionID;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public String getPIntro() {
		return pIntro;
	}

	public void setPIntro(String pIntro) {
		this.pIntro = pIntro;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
