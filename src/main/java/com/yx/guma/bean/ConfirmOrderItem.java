/*
 * Pairs user integral data with the cart product info for confirmation.
 */
package com.yx.guma.bean;

import com.yx.guma.base.BaseEntity;

public class ConfirmOrderItem extends BaseEntity {

	public UserIntegral userIntegral;//用户积分信息
	public ShopCarPhoneInfo shopCarPhoneInfo;//商品信息
}
