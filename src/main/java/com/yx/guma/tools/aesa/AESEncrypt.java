/*
 * AES-CBC with PKCS7 padding and a fixed IV, and Base64 text on the outside. getSeek produces a
 * random key string, encrypt turns UTF-8 text into Base64 ciphertext, and decrypt reverses it with
 * the same key string.
 */
package com.yx.guma.tools.aesa;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  AES加解密类
 */
public class AESEncrypt {
	 public static final String IV = "HZXSDZSWECCOLTDH";  //AES加解密用的初始偏移量
	 public static final String CHARSET = "utf-8";   //字符集
	 private static final String seek = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-*/_=[]|<>@!#:"; //生成随机AES加解密使用的密钥的种子
	 
	 /**
	  * 生成16位的随机密钥种子
	  * 
	  * @return String 密钥种子串数据
	  */
	 public static String getSeek(){
		 StringBuilder sb = new StringBuilder();
		 SecureRandom r = new SecureRandom();
		 // The loop runs IV.length() times, 16 characters. Every alphabet character is single-byte
		 // ASCII, so the key becomes 16 bytes, which selects AES-128.
		 for (int i = 0; i < IV.length(); i++) {
			 sb.append(seek.charAt(r.nextInt(seek.length())));
		 }
		 return sb.toString();
	 }

	 public static String encrypt(String dataPassword, String cleartext) throws Exception {
	       IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
	       // The key string's bytes are used directly, so their length must be 16, 24 or 32. Any
	       // other length makes cipher.init throw.
	       SecretKeySpec key = new SecretKeySpec(dataPassword.getBytes(), "AES");
	       Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	       cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		   
		   // Base64.DEFAULT inserts line breaks into long output, and decrypt accepts that same
		   // format.
		   return Base64.encodeToString(cipher.doFinal(cleartext.getBytes(CHARSET)), Base64.DEFAULT);
	 }
	 
     public static String decrypt(String dataPassword, String encrypted) throws Exception {
	       // Decoding happens first, so malformed Base64 fails before any cipher work.
	       byte[] cipherBytes = Base64.decode(encrypted, Base64.DEFAULT);
	       IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
	       SecretKeySpec key = new SecretKeySpec(dataPassword.getBytes(), "AES");
	       Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	       cipher.init(Cipher.DECRYPT_MODE, key, iv);
	       byte[] decryptedData = cipher.doFinal(cipherBytes);
	       return new String(decryptedData, CHARSET);
    }
}
