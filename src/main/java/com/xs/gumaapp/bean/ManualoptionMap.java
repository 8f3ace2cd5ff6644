/*
 * Serializable holder for a String-keyed map of Manualoption. The map is stored and returned by
 * reference and is null until setDataOneMap is called.
 */
package com.xs.gumaapp.bean;

import java.io.Serializable;
import java.util.Map;

public class ManualoptionMap implements Serializable {
    private static final long serialVersionUID = 7444422752999617686L;

    private Map<String, Manualoption> dataOneMap;

    public Map<String, Manualoption> getDataOneMap() {
        return dataOneMap;
    }

    public void setDataOneMap(Map<String, Manualoption> dataOneMap) {
        this.dataOneMap = dataOneMap;
    }

}
