/*
 * Hashes the UTF-8 bytes of text with MD5 and returns 32 lowercase hex digits; "%02x" keeps
 * leading zeros, and any failure is rethrown as IllegalStateException.
 */
package com.xs.gumaapp.tools;

import java.security.MessageDigest;

/**
 * 密码编码：MD5（32位小写十六进制）
 */
public class StringCodec {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
