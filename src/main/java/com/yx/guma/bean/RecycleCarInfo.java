/*
 * Public-field holder for one recycle entry with a selection flag.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 回收车信息
 */

public class RecycleCarInfo extends BaseEntity {
    public String recycleid;
    public String modelname;
    public String modelimg;
    public String brandimg;
    public String price;
    public String integral;
    public String checkid;
    /**
     * Starts as selected when constructed.
     */
    public boolean isChecked = true;
}
