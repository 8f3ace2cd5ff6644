/*
 * Builds the full request map. It adds common fields for platform, channel, app version, device
 * ids, model and session. The caller's map becomes JSON, encrypted by AESEncrypt with the seek
 * from getSeek into cipherdata. That same seek is RSA-encrypted with the public key from assets
 * and Base64-encoded as cipherkey. The parsed key is kept in a static field, and any encryption
 * failure becomes an IllegalStateException.
 */
package com.xs.gumaapp.tools.params;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.xs.gumaapp.common.Constants;
import com.xs.gumaapp.global.AppContext;
import com.yx.guma.tools.aesa.AESEncrypt;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * 请求参数生成：公共参数 + 业务参数（JSON经AES加密为cipherdata，AES密钥经RSA公钥加密为cipherkey）
 */
public class ParamBuilder {
	private static PublicKey publicKey;

	public TreeMap<String, String> build(Context context, TreeMap<String, String> map) {
		// The cast requires the application object to be an AppContext.
		AppContext appContext = (AppContext) context.getApplicationContext();
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put(Constants.PLATFORM, Constants.PLATFORM_MSG);
		params.put(Constants.CHANNEID, Constants.CHANNEID_MSG);
		params.put(Constants.VERSION, appContext.getVersionName(appContext));
		try {
			params.put(Constants.SOFTUDID, appContext.getUdid(tm));
		} catch (RuntimeException e) {
			// 无权读取设备号时用应用自己的唯一标识
			params.put(Constants.SOFTUDID, appContext.getUniqueId());
		}
		params.put(Constants.USER_AGENT, Build.MODEL);
		String sessionid = appContext.getSessionId();
		// A missing session is sent as an empty string, never null.
		params.put(Constants.SESSIONID, sessionid == null ? "" : sessionid);
		try {
			// Unlike SOFTUDID, which falls back to another id, a failure here sends an empty
			// value.
			params.put(Constants.IMEI_OR_MEID, appContext.getImei(tm, Build.MANUFACTURER));
		} catch (RuntimeException e) {
			params.put(Constants.IMEI_OR_MEID, "");
		}
		try {
			String seek = AESEncrypt.getSeek();
			// A null map is sent as an empty JSON object.
			params.put(Constants.CIPHERDATA, AESEncrypt.encrypt(seek, new JSONObject(map == null ? new TreeMap<String, String>() : map).toString()));
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, publicKey(appContext));
			// The seek that encrypted cipherdata is the one sealed here, so the two values form a
			// pair. Base64.DEFAULT inserts line breaks in long output.
			params.put(Constants.CIPHERKEY, Base64.encodeToString(rsa.doFinal(seek.getBytes("UTF-8")), Base64.DEFAULT));
		} catch (Exception e) {
			throw new IllegalStateException("请求参数加密失败", e);
		}
		return params;
	}

	/** 服务端公钥：assets/public_key.pem */
	private static synchronized PublicKey publicKey(Context context) throws Exception {
		// The method is synchronized on the class, so the key is parsed once even when first calls
		// race.
		if (publicKey == null) {
			InputStream in = context.getAssets().open("public_key.pem");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			// Strips the BEGIN/END armour lines and all whitespace, leaving the Base64 body of an
			// X.509 public key.
			String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
		}
		return publicKey;
	}
}
