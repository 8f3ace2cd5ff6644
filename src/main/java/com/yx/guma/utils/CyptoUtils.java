/*
 * Encrypts strings to lowercase hex and back. encode and decode share the cipher helper, which
 * builds both the key and the IV from the same key string. Text therefore decodes only with a key
 * whose first 8 bytes match the ones used to encode it.
 */
package com.yx.guma.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（密钥取 key 的前8字节），密文为十六进制串
 */
public class CyptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String key, String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Each byte becomes exactly two hex digits, so 10 gives "0a"; decode relies on
                // this when it splits the text into pairs.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return data;
        }
    }

    /** 解密失败（或未加密）时原样返回 */
    public static String decode(String key, String data) {
        // An odd length cannot be hex pairs, so such input is returned as is, without trying to
        // decrypt.
        if (data == null || data.length() % 2 != 0) {
            return data;
        }
        try {
            byte[] in = new byte[data.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
        } catch (Exception e) {
            return data;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // copyOf pads a key shorter than 8 bytes with zero bytes and truncates a longer one to 8.
        byte[] k = java.util.Arrays.copyOf(key.getBytes(UTF8), 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
                new IvParameterSpec(k));
        return cipher;
    }
}
