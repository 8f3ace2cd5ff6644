/*
 * Keeps app settings as a Properties file named config in the app's private files directory, with
 * no copy held in memory: every read loads the whole file, and every write loads it, merges the
 * change and rewrites it. getInstance(Context) must run before the no-argument getInstance returns
 * anything but null. The writing methods are synchronized, so each load-change-save runs as one
 * step, and a failed read yields empty or partial properties instead of an exception.
 */
package com.xs.gumaapp.global;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置：保存在应用私有目录的 config 文件中
 */
public class PrefsStore {
	private static final String CONFIG_FILE = "config";
	/** 头像等图片的保存目录 */
	public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guma/";

	/**
	 * Shared by both getInstance methods and replaced whenever a different application context
	 * arrives.
	 */
	private static PrefsStore instance;
	private final Context context;

	private PrefsStore(Context context) {
		this.context = context;
	}

	public static PrefsStore getInstance(Context context) {
		// Prefers the application context, which outlives any Activity passed in.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new PrefsStore(app);
		}
		return instance;
	}

	/** 应用启动后可用的实例（未初始化时为null） */
	public static PrefsStore getInstance() {
		return instance;
	}

	public synchronized Properties get() {
		Properties props = new Properties();
		File file = new File(context.getFilesDir(), CONFIG_FILE);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				props.load(fis);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) fis.close();
				} catch (IOException e) {
				}
			}
		}
		return props;
	}

	public String get(String key) {
		return get().getProperty(key);
	}

	public synchronized void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		save(props);
	}

	public synchronized void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		save(props);
	}

	public synchronized void remove(String... keys) {
		Properties props = get();
		for (String key : keys) {
			props.remove(key);
		}
		save(props);
	}

	/**
	 * Overwrites the whole file with props; an IOException is printed and dropped, so callers
	 * cannot tell that a write failed.
	 */
	private void save(Properties props) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(context.getFilesDir(), CONFIG_FILE));
			props.store(fos, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (IOException e) {
			}
		}
	}
}
