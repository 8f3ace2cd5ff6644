/*
 * Parses and formats date strings. compareDate builds on toDate, which tries StringUtils.toDate
 * first and then falls back to a date-only pattern.
 */
package com.yx.guma.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具，格式 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {

    /** 也接受只有日期的 "yyyy-MM-dd" */
    public static Date toDate(String str) {
        Date date = StringUtils.toDate(str);
        if (date == null && str != null) {
            try {
                // A date-only string parses to midnight of that day in the default time zone.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            } catch (java.text.ParseException e) {
                date = null;
            }
        }
        return date;
    }

    /** 如 "03-15 10:20"，null返回"" */
    public static String getMMDDTimeStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(date);
    }

    public static String getCurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 第一个时间晚于第二个返回1，早于返回-1，相等或无法解析返回0 */
    public static int compareDate(String date1, String date2) {
        Date d1 = toDate(date1);
        Date d2 = toDate(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum keeps the result at -1, 0 or 1 whatever compareTo returns.
        return Integer.signum(d1.compareTo(d2));
    }
}
