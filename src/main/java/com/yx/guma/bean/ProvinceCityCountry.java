/*
 * Region lists for provinces, cities and counties, read from JSON where unknown properties are
 * skipped and null lists are left out when written. The lists are public and are also reached
 * through getters and setters that share the same references.
 */
package com.yx.guma.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.yx.guma.base.BaseEntity;

import java.util.List;

/**
 * 区域信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvinceCityCountry extends BaseEntity {

	public List<ProvinceInfo> Province;
	public List<CityInfo> City;
	public List<CountryInfo> County;

	public List<ProvinceInfo> getProvince() {
		return Province;
	}

	public void setProvince(List<ProvinceInfo> province) {
		Province = province;
	}

	public List<CityInfo> getCity() {
		return City;
	}

	public void setCity(List<CityInfo> city) {
		City = city;
	}

	public List<CountryInfo> getCounty() {
		return County;
	}

	public void setCounty(List<CountryInfo> county) {
		County = county;
	}
}
