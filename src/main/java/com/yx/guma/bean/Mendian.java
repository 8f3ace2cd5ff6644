/*
 * Data holder for one store: its id, name, contact, address, type, promotion flag, distance and
 * map coordinates. Coordinates and distance are all strings, so map or sorting code must parse
 * them. The class has no behaviour beyond getters and setters.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 门店
 */
public class Mendian extends BaseEntity {

	private String storeId;// 门店id
	private String storeName;// 门店名称
	private String contactName;// 联系人
	private String contactPhone;// 联系电话
	/**
	 * Distance in meters, held as text. Comparing it as a string puts "1200" before "900", so
	 * parse it before sorting stores.
	 */
	private String distance;// 距离（米）
	/**
	 * Latitude and longitude are separate strings, and both must parse before they form a usable
	 * position.
	 */
	private String lat;// 纬度
	private String lng;// 经度
	private String storeAddress;// 门店地址
	private String storeType;// 门店类型
	/**
	 * A yes/no flag held as a string rather than a boolean; its allowed values are not checked
	 * here.
	 */
	private String hasPromotion;// 是否有促销活动

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getHasPromotion() {
		return hasPromotion;
	}

	public void setHasPromotion(String hasPromotion) {
		this.hasPromotion = hasPromotion;
	}
}
