/*
 * Does decimal arithmetic through BigDecimal values built from each double's string form, which
 * avoids binary rounding errors.
 */
package com.yx.guma.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so add(0.1, 0.2) returns 0.3 rather
        // than 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** 两个数字串相加，空串当0 */
    public static String addToString(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(StringUtils.isNullOrEmpty(v1) ? "0" : v1.trim());
        BigDecimal b2 = new BigDecimal(StringUtils.isNullOrEmpty(v2) ? "0" : v2.trim());
        return b1.add(b2).toPlainString();
    }

    /** 除法，scale位小数四舍五入 */
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        // Rounds half-up: round(2.345, 2) gives 2.35.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
