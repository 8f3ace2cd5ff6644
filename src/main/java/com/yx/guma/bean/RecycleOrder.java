/*
 * Public-field holder for one recycle order; only status is numeric, and every other value,
 * including prices and creation time, stays a string.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

/**
 * 回收订单
 */
public class RecycleOrder extends BaseEntity {

    public String orderid;
    public int status;
    public String statusstr;
    public String price;
    public String checkprice;
    public String  changprice;
    public String actualprice;
    public String productimg;
    public String productname;
    public String state;
    public String statestr;
    public String processstatus;
    public String processstatusstr;
    public String createtime;

}
