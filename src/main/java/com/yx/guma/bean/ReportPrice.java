/*
 * Pairs a month with an average price, both kept as strings.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class ReportPrice extends BaseEntity{

    private static final long serialVersionUID = -7639771057757152883L;


    public String month;
    public String checkaverageprice;
}
