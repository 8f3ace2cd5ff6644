/*
 * One recycle shipment: courier id, courier name and time, all strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/** 回收快递 */
public class PhoneExpirse extends BaseEntity {
    public String expiresid; // "2",
    public String expiresname; // "顺丰快递",
    public String expirestime; // "2016-10-13 15:29:05"
}
