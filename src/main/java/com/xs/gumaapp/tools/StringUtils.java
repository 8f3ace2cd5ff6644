/*
 * Null-safe string checks built on two precompiled patterns.
 */
package com.xs.gumaapp.tools;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {
	/**
	 * Eleven digits, starting with 1 and then a digit from 3 to 9: "13812345678" matches,
	 * "12812345678" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * find() succeeds when any single character lies in U+4E00 to U+9FA5.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 空或只有空白字符 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean containsChinese(String s) {
		return s != null && CHINESE.matcher(s).find();
	}

	/** 中国大陆手机号 */
	public static boolean isMobileNumber(String s) {
		// Surrounding whitespace is trimmed before matching.
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	public static boolean isMobile(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobileValid(String s) {
		return isMobileNumber(s);
	}
}
