/*
 * Gathers hardware and system facts and stores them as strings under fixed keys in
 * AppContext.deviceDBMap. initDeviceInfo reads Build fields, RAM from ActivityManager, storage
 * totals through StatFs, and CPU details from /proc/cpuinfo and sysfs. It also reads display
 * metrics, the largest picture size of each camera it can open, and whether an su binary exists.
 * File helpers return "" when a read fails. The public free-space and memory getters don't touch
 * the map.
 */
package com.yx.guma.tools.device;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.yx.guma.global.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

/**
 * 读取本机硬件信息
 */
public class DeviceInfo {

	/** 读取本机信息写入 globalContext.deviceDBMap */
	public void initDeviceInfo(AppContext globalContext) {
		// Writes into the map held by AppContext; put overwrites any value already stored under a
		// key.
		Map<String, String> map = globalContext.deviceDBMap;
		map.put("model", Build.MODEL);
		map.put("brand", Build.BRAND);
		map.put("imei_or_meid", globalContext.getPhoneImeiOrMeid(
				(TelephonyManager) globalContext.getSystemService(Context.TELEPHONY_SERVICE), Build.BRAND));

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) globalContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		// totalMem is in bytes, and two divisions by 1024 give whole MiB, for example
		// 3,221,225,472 bytes becomes 3072.
		map.put("memory_ram_total_mb", String.valueOf(mi.totalMem / 1024 / 1024));
		map.put("memory_system_total_mb", String.valueOf(totalMB(Environment.getDataDirectory())));
		// The SD total is written only when external storage is mounted; otherwise that key stays
		// absent.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			map.put("memory_sd_total_mb", String.valueOf(totalMB(Environment.getExternalStorageDirectory())));
		}

		map.put("cpu_hardware", cpuInfo("Hardware"));
		map.put("cpu_processor", cpuInfo("Processor"));
		map.put("cpu_corenumber", String.valueOf(getNumberOfCPUCores()));
		// sysfs frequency files hold kHz values; an unreadable file stores "".
		map.put("cpu_max_khz", readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
		map.put("cpu_min_khz", readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));

		DisplayMetrics dm = globalContext.getResources().getDisplayMetrics();
		// Puts the longer side first whatever the orientation, so a 1080x1920 portrait screen is
		// stored as "1920x1080".
		map.put("screen_fbl", Math.max(dm.heightPixels, dm.widthPixels) + "x" + Math.min(dm.heightPixels, dm.widthPixels));
		map.put("screen_dpi", String.valueOf(dm.densityDpi));

		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			String side = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "camera_front" : "camera_back";
			Camera camera = null;
			try {
				// Opening can throw when the camera is unavailable. The exception is printed and
				// that camera's keys are skipped, while finally releases whatever was opened.
				camera = Camera.open(i);
				Camera.Size max = null;
				for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
					// Keeps the supported size with the most pixels; ties keep the earlier size.
					if (max == null || size.width * size.height > max.width * max.height) {
						max = size;
					}
				}
				if (max != null) {
					// Pixel count in units of 10,000, truncated, so 4000x3000 gives 1200.
					map.put(side + "_10000", String.valueOf(max.width * max.height / 10000));
					map.put(side + "_fbl", max.width + "x" + max.height);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (camera != null) {
					camera.release();
				}
			}
		}

		map.put("android_release", Build.VERSION.RELEASE);
		map.put("android_sdk_int", String.valueOf(Build.VERSION.SDK_INT));
		map.put("android_kernel_version", System.getProperty("os.version"));
		// "1" if an su binary exists at either of the two system paths checked, else "0".
		map.put("root_flag", new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0");
	}

	/** CPU核数 */
	public int getNumberOfCPUCores() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
		int count = 0;
		if (cpus != null) {
			for (File f : cpus) {
				// Counts only entries named cpu followed by digits, skipping siblings such as
				// cpufreq or cpuidle.
				if (f.getName().matches("cpu[0-9]+")) {
					count++;
				}
			}
		}
		// Falls back to the runtime's processor count when the directory can't be listed or has no
		// matching entries.
		return count > 0 ? count : Runtime.getRuntime().availableProcessors();
	}

	/** 可用内存（字节） */
	public long getAvailMemoryB(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi.availMem;
	}

	/** 系统存储可用空间（MB） */
	public long getSysMemFreeMB(Context context) {
		return freeMB(Environment.getDataDirectory());
	}

	/** SD卡可用空间（MB） */
	public long getSdMemFreeMB(Context context) {
		return freeMB(Environment.getExternalStorageDirectory());
	}

	private long totalMB(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Block count times block size gives bytes, then integer division turns it into MiB.
		return stat.getBlockCountLong() * stat.getBlockSizeLong() / 1024 / 1024;
	}

	private long freeMB(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Uses available blocks, the space open to apps, rather than all free blocks.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
	}

	private String cpuInfo(String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The first line starting with the key wins, and its value is the text after
					// the first colon, trimmed. If no line matches or the read fails, the method
					// returns "".
					if (line.startsWith(key) && line.contains(":")) {
						return line.substring(line.indexOf(":") + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String readLine(String file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line = reader.readLine();
				// Only the first line is read; an empty file gives "".
				return line == null ? "" : line.trim();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
