/*
 * Validates 15- and 18-digit ID numbers in a fixed order: length, digits, birth date, region
 * prefix and, for 18 digits only, the check character. It returns the message of the first test
 * that fails.
 */
package com.yx.guma.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验（15位或18位），通过返回""，否则返回错误说明
 */
public class IdCardValidator {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15",
            "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44",
            "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81",
            "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static String validate(String idCard) throws ParseException {
        if (idCard == null) {
            return "身份证号码不能为空";
        }
        String id = idCard.trim().toUpperCase();
        String body;
        if (id.length() == 18) {
            body = id.substring(0, 17);
        } else if (id.length() == 15) {
            // A 15-digit number is widened by inserting "19" after the six-digit region code. Its
            // two-digit year is treated as 19xx, and the same date and region checks then apply.
            body = id.substring(0, 6) + "19" + id.substring(6);
        } else {
            return "身份证号码长度应该为15位或18位";
        }
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates, such as month 13 or February 30, instead
        // of rolling them over.
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse(body.substring(6, 14));
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (birthday.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
            return "身份证生日不在有效范围";
        }
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The check character is the one in CHECK_CODES at the weighted sum mod 11; a
            // remainder of 2, for example, requires X, and toUpperCase above lets a lowercase x
            // match.
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
