/*
 * Wraps a map of AutoCheckItem entries keyed by string in a Serializable holder. The getter
 * returns the stored map itself, so callers share it and can change it.
 */
package com.yx.guma.bean;

import java.io.Serializable;
import java.util.Map;

public class AutoCheckItemMap implements Serializable {

	private static final long serialVersionUID = 7444422752999617686L;
	
	private Map<String,AutoCheckItem> autoCheckItemMap; //自动检测map集合

	public Map<String, AutoCheckItem> getAutoCheckItemMap() {
		return autoCheckItemMap;
	}

	public void setAutoCheckItemMap(Map<String, AutoCheckItem> autoCheckItemMap) {
		this.autoCheckItemMap = autoCheckItemMap;
	}
}
