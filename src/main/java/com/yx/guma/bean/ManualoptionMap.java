/*
 * Serializable holder for a map from string keys to Manualoption questions. The getter and setter
 * pass the same map reference.
 */
package com.yx.guma.bean;

import java.io.Serializable;
import java.util.Map;

public class ManualoptionMap implements Serializable {

	private static final long serialVersionUID = 7444422752999617686L;
	
	private Map<String,Manualoption> dataOneMap;//手选项map集合

	public Map<String, Manualoption> getDataOneMap() {
		return dataOneMap;
	}

	public void setDataOneMap(Map<String, Manualoption> dataOneMap) {
		this.dataOneMap = dataOneMap;
	}
}
