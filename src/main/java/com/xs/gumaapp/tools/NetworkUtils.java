/*
 * Checks connectivity through ConnectivityManager's active network and re-encodes bitmaps as JPEG.
 */
package com.xs.gumaapp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;

/**
 * 网络状态与按网络压缩图片
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 非WiFi网络下压缩为JPEG 50% 质量 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 50 is applied on any network; this method does not check for Wi-Fi.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		byte[] data = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
		// The result is a new decoded bitmap, and JPEG drops any transparency. If decoding fails,
		// the original bitmap is returned.
		return result == null ? bitmap : result;
	}
}
