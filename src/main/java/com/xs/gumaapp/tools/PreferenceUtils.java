/*
 * Reads a setting through the PrefsStore singleton and returns defValue when the store has not
 * been created yet or the value is null or empty.
 */
package com.xs.gumaapp.tools;

import com.xs.gumaapp.global.PrefsStore;

/**
 * 读取应用配置项，未保存时返回默认值
 */
public class PreferenceUtils {

	public static String getString(String key, String defValue) {
		return getPref(key, defValue);
	}

	public static String getPref(String key, String defValue) {
		PrefsStore store = PrefsStore.getInstance();
		String value = store == null ? null : store.get(key);
		return StringTool.isEmpty(value) ? defValue : value;
	}
}
