/*
 * Pairs a status string with the Android views that show one order status step: time, status and
 * hint texts, a circle image and two layouts.
 */
package com.yx.guma.bean;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.guma.base.BaseEntity;

public class OrderStatusProcessItem extends BaseEntity{

	public String status;
	public TextView tvTime;
	public TextView tvStatus;
	public TextView tvStatusHint;
	public ImageView ivCircle;
	public RelativeLayout statusRl;
	public RelativeLayout statusContentRl;
}
