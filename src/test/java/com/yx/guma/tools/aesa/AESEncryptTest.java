/*
 * Checks that AESEncrypt's output is decrypted by the JVM's own AES/CBC/PKCS5Padding cipher, using
 * the 16-character seek as the key and AESEncrypt.IV, after MIME Base64 decoding. It also checks
 * that AESEncrypt.decrypt reverses encrypt.
 */
package com.yx.guma.tools.aesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESEncryptTest {

    /** What the app sends as cipherdata is what a plain JVM server decrypts with the seek and the fixed IV. */
    @Test
    public void requestDataDecryptsOnTheServerSide() throws Exception {
        String seek = AESEncrypt.getSeek();
        // 16 single-byte characters give the 16-byte key that AES-128 needs.
        assertEquals(16, seek.length());
        String sent = AESEncrypt.encrypt(seek, "{\"mobile\":\"13800000000\",\"name\":\"张三\"}");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seek.getBytes(), "AES"),
                new IvParameterSpec(AESEncrypt.IV.getBytes()));
        // The MIME decoder accepts the line breaks that the encoded text may contain.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(sent));
        assertEquals("{\"mobile\":\"13800000000\",\"name\":\"张三\"}", new String(plain, "utf-8"));
        assertEquals("{\"mobile\":\"13800000000\",\"name\":\"张三\"}", AESEncrypt.decrypt(seek, sent));
        // A fresh seek with different plaintext must yield different ciphertext.
        assertNotEquals(sent, AESEncrypt.encrypt(AESEncrypt.getSeek(), "{}"));
    }
}
