/*
 * Static string helpers for emptiness checks, input checks against precompiled patterns, money and
 * thousands formatting, date parsing, and turning relative image paths into full addresses under
 * URLs.baseURL. Each method stands alone and none keeps state.
 */
package com.yx.guma.utils;

import com.yx.guma.api.remote.URLs;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Eleven digits, starting with 1 and a second digit from 3 to 9; spaces or a country prefix
     * make the match fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Only the basic CJK ideograph block plus the middle dot; any letter, digit or space makes the
     * whole match fail.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z ]+$");

    /** null、空串或"null"都算空 */
    public static boolean isNullOrEmpty(String str) {
        // The comparison ignores case, so "NULL" and "Null" also count as empty.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 去掉首尾空格后为空 */
    public static boolean isEmptyStr(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    public static boolean isEnglish(String str) {
        // Letters and spaces only; the empty string fails because the pattern needs at least one
        // character.
        return str != null && ENGLISH.matcher(str).matches();
    }

    /** 金额保留两位小数，非数字原样返回 */
    public static String fomatMoneyDecimal(String money) {
        if (isNullOrEmpty(money)) {
            // Null, empty and "null" all format as zero instead of being returned as they are.
            return "0.00";
        }
        try {
            // "3" becomes "3.00" and "1.5" becomes "1.50"; the pattern keeps at least one integer
            // digit, so "0.5" stays "0.50".
            return new DecimalFormat("#0.00").format(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" 转日期，失败返回null */
    public static Date toDate(String str) {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat state is shared
            // between callers. Null input and unparseable text both yield null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 整数部分加千分位逗号，如 1234567 -> 1,234,567 */
    public static String addPointStr(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        int dot = str.indexOf('.');
        String intPart = dot < 0 ? str : str.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            // A comma goes before position i when the number of characters from i to the end is a
            // multiple of three; for "1234567" that is i = 1 and i = 4. The digit check on the
            // previous character keeps a comma away from a leading sign: "-123" stays "-123" while
            // "-1234" becomes "-1,234".
            if (i > 0 && (intPart.length() - i) % 3 == 0 && Character.isDigit(intPart.charAt(i - 1))) {
                sb.append(',');
            }
            sb.append(intPart.charAt(i));
        }
        // The fraction is reattached unchanged: "1234.56" gives "1,234.56".
        return dot < 0 ? sb.toString() : sb + str.substring(dot);
    }

    /** 相对图片地址补全为完整地址 */
    public static String getNewUrl(String url) {
        if (isNullOrEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One leading slash is dropped before appending, so "/img/a.png" and "img/a.png" give the
        // same address.
        return URLs.baseURL + (url.startsWith("/") ? url.substring(1) : url);
    }
}
