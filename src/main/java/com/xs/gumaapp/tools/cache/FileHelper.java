/*
 * Builds the image cache path under PrefsStore.storageDir, ending in a slash.
 */
package com.xs.gumaapp.tools.cache;

import com.xs.gumaapp.global.PrefsStore;

/**
 * 图片磁盘缓存目录
 */
public class FileHelper {

	public String getCachePath() {
		return PrefsStore.storageDir + "imagecache/";
	}
}
