/*
 * Builds the encrypted request envelope for the server. handleNeedSendMap draws a fresh random AES
 * key string. initMap then fills the plain fields and, through getCipherkeyInfo, adds that key
 * RSA-encrypted with the server public key. Finally the caller's map is serialized to JSON,
 * AES-encrypted with the same key and added as cipherdata. The public key is read from assets on
 * first use and cached in a static field for all later calls.
 */
package com.yx.guma.tools.aesa;

import android.util.Base64;

import com.yx.guma.global.AppContext;
import com.yx.guma.tools.exception.AppExceptionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 向服务端发送信息：数据AES加密，AES密钥经RSA加密
 */
public class RSAOperateUtil {

    private static String publicKeyStr;//服务端公钥（从assets读取后缓存）
    private static RSAOperateUtil rsaAOperateUtil = null;
    private RSAOperateUtil() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static RSAOperateUtil getInstance() {
        if (rsaAOperateUtil == null) {
            rsaAOperateUtil = new RSAOperateUtil();
        }
        return rsaAOperateUtil;
    }

    /**
     * 初始化参数第一层
     */
    private TreeMap<String,String> initMap(AppContext appContext, String seek) throws Exception {
        TreeMap<String,String> treeMap = new TreeMap<>();
        // A missing session id is sent as an empty string rather than omitted.
        treeMap.put("sessionid",(appContext.getSessionIdInfo()==null?"":appContext.getSessionIdInfo()));
        treeMap.put("version", appContext.getVersion());
        treeMap.put("channelid", "1001");
        treeMap.put("platform", "Android");
        treeMap.put("cipherkey", getCipherkeyInfo(appContext, seek));
        return treeMap;
    }

    /**
     * 获取随机AES加密原串（seek）经过RSA（服务端分配公钥）加密的串（cipherkey）
     * 
     * @param seek
     * @return 服务端收到后，可以通过RSA（服务端私钥）解密出seek原串
     */
    private String getCipherkeyInfo(AppContext appContext, String seek) throws Exception {
        byte[] encodedData = null;
        byte[] keyBytes = null;
        InputStream in = null;
        try {
            // Loads the PEM only while the cache is empty, so later calls skip asset I/O.
            if ((publicKeyStr == null) || (publicKeyStr.equals(""))) {
                in = appContext.getResources().getAssets().open("public_key.pem");
                publicKeyStr = RSACoder.initKey(in);
            }
            keyBytes = seek.getBytes("UTF-8");
            encodedData = RSACoder.encryptByPublicKey(keyBytes, publicKeyStr);
            return Base64.encodeToString(encodedData, Base64.DEFAULT);
        } catch (Exception e) {
            AppExceptionHelper.handleCustomExcption(appContext, 0, e);
            // The failure is reported and then rethrown, so the caller never gets an envelope
            // without cipherkey.
            throw e;
        } finally {
            // The stream is non-null only when the key was read on this call, so only that path
            // closes it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 准备发送的数据，获取第一层map（需要用户加密的内容参数xsDataMap，cipherdata的是需要AES加密的Map内容）
     * 
     * @throws Exception
     */
    public TreeMap<String,String> handleNeedSendMap(AppContext appContext, TreeMap<String,String> xsDataMap) throws Exception {
        String seek = AESEncrypt.getSeek();
        // Both the cipherkey and the cipherdata use this one seek. The server recovers the seek
        // with its private key and then decrypts cipherdata with it.
        TreeMap<String,String> sendMap = initMap(appContext,seek);

        String jsonData = new JSONObject(xsDataMap).toString();
        try {
            // cipherdata is added last, so the returned map holds sessionid, version, channelid,
            // platform, cipherkey and cipherdata.
            String cipherData = AESEncrypt.encrypt(seek, jsonData);
            sendMap.put("cipherdata", cipherData);
        } catch (Exception e) {
            AppExceptionHelper.handleCustomExcption(appContext, 0, e);
            throw e;
        }
        return sendMap;

    }

}
