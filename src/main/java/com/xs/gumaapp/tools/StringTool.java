/*
 * Null-safe emptiness checks. toBool is true only for "true" in any letter case, so null gives
 * false.
 */
package com.xs.gumaapp.tools;

/**
 * 字符串工具
 */
public class StringTool {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean toBool(String s) {
		return Boolean.parseBoolean(s);
	}
}
