/*
 * Forwards divide to ArithUtil.div, which rounds half-up to scale decimal places.
 */
package com.yx.guma.utils;

/**
 * 数字运算
 */
public class NumberUtils {

    public static double divide(double v1, double v2, int scale) {
        return ArithUtil.div(v1, v2, scale);
    }
}
