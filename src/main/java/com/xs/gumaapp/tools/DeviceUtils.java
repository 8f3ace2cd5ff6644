/*
 * Formats total memory and internal storage figures as display strings.
 */
package com.xs.gumaapp.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 手机内存、存储信息
 */
public class DeviceUtils {

	/** 总内存，读取 /proc/meminfo 的 MemTotal */
	public static String getMemoryInfo() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line = reader.readLine();
			if (line != null) {
				// Strips every non-digit from the first line. For example, "MemTotal: 3878012 kB"
				// gives 3878012, and dividing that by 1024 twice gives "3.7G".
				long kb = Long.parseLong(line.replaceAll("\\D+", ""));
				return String.format("%.1fG", kb / 1024f / 1024f);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (Exception e) {
			}
		}
		// Fallback when the file can't be read: the VM heap limit in GB, not device RAM.
		long max = Runtime.getRuntime().maxMemory();
		return String.format("%.1fG", max / 1024f / 1024f / 1024f);
	}

	/** 内部存储：可用/总量 */
	public static String getStorageInfo(Context context) {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Block count times block size gives bytes; the result reads "available/total".
		long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
		long avail = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		return Formatter.formatFileSize(context, avail) + "/" + Formatter.formatFileSize(context, total);
	}
}
