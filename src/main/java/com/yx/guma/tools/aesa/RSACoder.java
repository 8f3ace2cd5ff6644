/*
 * Encrypts bytes with an RSA public key using RSA/ECB/PKCS1Padding. initKey turns PEM text into
 * the bare Base64 body. encryptByPublicKey takes that body, decodes it into an X.509 key and runs
 * the cipher.
 */
package com.yx.guma.tools.aesa;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（RSA/ECB/PKCS1Padding）
 */
public class RSACoder {

	public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/**
	 * 读取PEM公钥（X.509），去掉首尾行，返回Base64密钥串
	 */
	public static String initKey(InputStream in) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Drops the dash-delimited header and footer lines and trims the rest, so the result
			// is one unbroken Base64 string.
			if (!line.startsWith("-----")) {
				sb.append(line.trim());
			}
		}
		return sb.toString();
	}

	/**
	 * 用公钥加密
	 * @param key Base64公钥串
	 */
	public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
		PublicKey publicKey = KeyFactory.getInstance(RSAConstants.KEY_ALGORITHM).generatePublic(keySpec);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 v1.5 padding limits input to the key length in bytes minus 11, for example 117
		// bytes for a 1024-bit key; longer data makes doFinal throw.
		return cipher.doFinal(data);
	}
}
