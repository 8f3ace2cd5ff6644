/*
 * Order list page. orderlist starts as an empty ArrayList rather than null, and times holds the
 * total count as a string.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderMain extends BaseEntity {
	private static final long serialVersionUID = 302803475225626225L;
	
	public List<OrderItem> orderlist = new ArrayList<OrderItem>();
	public String times; // 总的条数
}
