/*
 * Loads network images into ImageViews through three levels: a 4 MB LRU memory cache keyed by URL,
 * a disk file named from the URL's hash, then an HTTP download. A memory hit is shown at once on
 * the calling thread. A miss starts a new thread for that request and posts the result back to the
 * view. currentUrls holds the latest URL for each view, so a late result for a reused view is
 * dropped.
 */
package com.xs.gumaapp.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.xs.gumaapp.tools.cache.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载：内存缓存 -> 磁盘缓存 -> 下载，完成后设置到ImageView
 */
public class ImageLoader {
	/**
	 * Entries are sized by their byte count, so the 4 MB limit bounds pixel memory, not the number
	 * of entries.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** 每个ImageView最近一次请求的地址 */
	private static final Map<ImageView, String> currentUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/** 加载完成回调，参数为(Bitmap, ImageView)，返回非null时用返回的图片 */
	public static abstract class LoadedCallBack {
		protected abstract Bitmap callBack(Object... param);
	}

	public static void clearMemoryCache() {
		memoryCache.evictAll();
	}

	public void loadImage(final ImageView imageView, final String url, final LoadedCallBack callBack, Context context) {
		// Recorded before the cache lookup, so any earlier, slower request for this view is
		// discarded when it arrives.
		currentUrls.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			show(imageView, cached, callBack);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				// A failed load neither caches nor shows anything, so the view keeps its previous
				// image.
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					imageView.post(new Runnable() {
						@Override
						public void run() {
							// Checked on the view's thread against the latest URL requested for
							// this view.
							if (url.equals(currentUrls.get(imageView))) {
								show(imageView, bitmap, callBack);
							}
						}
					});
				}
			}
		}.start();
	}

	private void show(ImageView imageView, Bitmap bitmap, LoadedCallBack callBack) {
		Bitmap result = callBack == null ? null : callBack.callBack(bitmap, imageView);
		imageView.setImageBitmap(result != null ? result : bitmap);
	}

	/** 读磁盘缓存，没有则下载并写入磁盘缓存 */
	public static Bitmap load(String url) {
		// The file name is the URL's hashCode in decimal, which may carry a minus sign.
		File file = new File(new FileHelper().getCachePath(), String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// A file that fails to decode falls through to a new download, which overwrites it.
			if (bitmap != null) {
				return bitmap;
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Saved as lossless PNG, and only when the directory exists or can be created.
			if (bitmap != null && (file.getParentFile().exists() || file.getParentFile().mkdirs())) {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			return bitmap;
		} catch (Exception e) {
			// Any network, decode or write error yields null.
			return null;
		}
	}
}
