/*
 * Maps order state codes to Chinese display labels by exact, case-sensitive string match.
 */
package com.xs.gumaapp.common;

public class OrderStateUtil {
	
	/** 订单状态码转为中文显示文字, 未知状态返回空串 **/
	public static String getOrderStateCh(String orderState) {
		String stateCh = "";
		// equals is called on the argument, so a null state throws NullPointerException; "Pickup"
		// matches nothing and yields "".
		if(orderState.equals("pickup")) {
			stateCh = "待取件";
		} else if(orderState.equals("failed")) {
			stateCh = "交易失败";
		} else if(orderState.equals("tobesettled")) {
			stateCh = "待结款";
		} else if(orderState.equals("dealed")) {
			stateCh = "交易成功";
		} else if(orderState.equals("canceled")) {
			stateCh = "交易取消";
		} else if(orderState.equals("invalid")) {
			stateCh = "交易关闭";
		}
		return stateCh;
	}
}
