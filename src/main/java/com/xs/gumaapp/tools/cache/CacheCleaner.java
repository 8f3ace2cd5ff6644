/*
 * Empties ImageLoader's shared memory cache, and separately deletes files in the image cache
 * directory and the app's cache directory.
 */
package com.xs.gumaapp.tools.cache;

import android.content.Context;

import com.xs.gumaapp.tools.image.ImageLoader;

import java.io.File;

/**
 * 清理图片内存缓存与磁盘缓存
 */
public class CacheCleaner {
	private final Context context;

	public CacheCleaner(Context context) {
		this.context = context;
	}

	public void clearMemoryCache() {
		ImageLoader.clearMemoryCache();
	}

	public void clearDiskCache() {
		// Only direct files go; delete fails on a non-empty subdirectory, which is left in place.
		File[] files = new File(new FileHelper().getCachePath()).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		// The app cache directory is emptied recursively, but the directory itself stays.
		files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				deleteRecursive(f);
			}
		}
	}

	/**
	 * Deletes children first because File.delete fails on a non-empty directory; failures are
	 * ignored.
	 */
	private static void deleteRecursive(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteRecursive(c);
			}
		}
		f.delete();
	}
}
