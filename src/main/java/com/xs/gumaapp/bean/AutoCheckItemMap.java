/*
 * Serializable wrapper around a String-keyed map of AutoCheckItem, so the whole map moves as one
 * object. The setter stores the caller's map itself, and it starts as null.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;
import java.util.Map;

public class AutoCheckItemMap implements Serializable {
    private static final long serialVersionUID = 7444422752999617686L;

    private Map<String, AutoCheckItem> autoCheckItemMap;

    public Map<String, AutoCheckItem> getAutoCheckItemMap() {
        return autoCheckItemMap;
    }

    public void setAutoCheckItemMap(Map<String, AutoCheckItem> autoCheckItemMap) {
        this.autoCheckItemMap = autoCheckItemMap;
    }

}
