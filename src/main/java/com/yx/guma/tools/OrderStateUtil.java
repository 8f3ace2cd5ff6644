/*
 * Maps server order-state codes to Chinese display labels and to color resources, using exact,
 * case-sensitive string comparisons. The two label methods cover different code sets, one for the
 * pickup and settlement flow and one for the payment and shipping flow. Both share "dealed",
 * "canceled" and "invalid".
 */
package com.yx.guma.tools;

import com.xs.gumaapp.activity.R;
import com.yx.guma.utils.StringUtils;

/**
 * 订单状态转中文
 */
public class OrderStateUtil {
    public static String getOrderStateCh(String orderState) {
        String result = "";
        // A null or empty state gets a fixed "cannot get state" label. An unrecognised non-empty
        // code falls through every branch and returns "".
        if (StringUtils.isNullOrEmpty(orderState)) {
            result = "无法获取状态";
        } else {
            if (orderState.equals("pickup")) {
                result = "待取件";
            } else if (orderState.equals("failed")) {
                result = "交易失败";
            } else if (orderState.equals("tobesettled")) {
                result = "待结款";
            } else if (orderState.equals("dealed")) {
                result = "交易成功";
            } else if (orderState.equals("canceled")) {
                result = "交易取消";
            } else if (orderState.equals("invalid")) {
                result = "交易关闭";
            }
        }
        return result;
    }

    public static String getNewOrderStateCh(String orderState) {
        String result = "";
        // Same null/empty handling as above; for example "pickup" is not in this set and returns
        // "".
        if (StringUtils.isNullOrEmpty(orderState)) {
            result = "无法获取状态";
        } else {
            if (orderState.equals("paying")) {
                result = "待付款";
            } else if (orderState.equals("sending")) {
                result = "待发货";
            } else if (orderState.equals("sended")) {
                result = "已发货";
            } else if (orderState.equals("dealed")) {
                result = "交易成功";
            } else if (orderState.equals("canceled")) {
                result = "交易取消";
            } else if (orderState.equals("invalid")) {
                result = "交易关闭";
            }
         }
         return result;
    }

    /**
     * orderState must be non-null here, because equals is called on it directly. Callers must
     * handle -1, which is returned for any code not listed.
     */
    public static int getStateColor(String orderState) {
        int result=-1;
        if (orderState.equals("pickup")) {
           result = R.color.order_tc_wait;
        } else if (orderState.equals("failed")) {
            result = R.color.order_tc_cancle;
        } else if (orderState.equals("tobesettled")) {
            result = R.color.order_tc_pay;
        } else if (orderState.equals("dealed")) {
            // "dealed" shares the waiting color with "pickup", while "failed", "canceled" and
            // "invalid" share the cancel color.
            result = R.color.order_tc_wait;
        } else if (orderState.equals("canceled")) {
            result = R.color.order_tc_cancle;
        } else if (orderState.equals("invalid")) {
            result = R.color.order_tc_cancle;
        }
        return result;
    }
}
