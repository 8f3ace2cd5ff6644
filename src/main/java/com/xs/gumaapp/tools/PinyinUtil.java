/*
 * Maps each character to an initial letter. ASCII letters pass through and other ASCII becomes
 * '#'. Other characters go through ICU Han-Latin transliteration on API 29 and above, or through a
 * GB2312 zone lookup below that, with '#' when neither yields a letter. toPinyin joins the letters
 * and sets the case.
 */
package com.xs.gumaapp.tools;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母：Android 10 起用系统的 ICU 音译，之前按 GB2312 一级汉字的拼音分区
 */
public class PinyinUtil {
	/**
	 * Start codes of the letter zones: entry i opens LETTERS[i] and entry i+1 closes it, so this
	 * array keeps exactly one more entry than LETTERS.
	 */
	private static final int[] AREA_CODES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * @param upperCase 是否转为大写
	 */
	public static String toPinyin(String text, boolean upperCase) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(firstLetter(c));
		}
		String s = sb.toString();
		return upperCase ? s.toUpperCase() : s.toLowerCase();
	}

	/**
	 * Created on first use and reused for every later character.
	 */
	private static android.icu.text.Transliterator hanLatin;

	private static char firstLetter(char c) {
		if (c < 128) {
			return Character.isLetter(c) ? c : '#';
		}
		if (Build.VERSION.SDK_INT >= 29) {
			if (hanLatin == null) {
				hanLatin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			String latin = hanLatin.transliterate(String.valueOf(c));
			return latin.length() > 0 && latin.charAt(0) < 128 && Character.isLetter(latin.charAt(0)) ? latin.charAt(0) : '#';
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length < 2) {
				return '#';
			}
			// Zone-position code from the two GB2312 bytes, each less 160. For example, bytes 0xB0
			// 0xA1 give (176-160)*100 + (161-160) = 1601, which falls in the first zone, 'A'.
			int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
					return LETTERS[i];
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return '#';
	}
}
