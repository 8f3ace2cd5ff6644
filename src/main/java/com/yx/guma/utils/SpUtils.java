/*
 * Wraps one SharedPreferences file, opened once in the constructor with the given name and mode,
 * for string writes, reads and wiping; each write is committed synchronously before the method
 * returns.
 */
package com.yx.guma.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class SpUtils {

    private SharedPreferences sp;

    public SpUtils(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public void addMess(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /** 不存在时返回"" */
    public String getMessString(String key) {
        return sp.getString(key, "");
    }

    /** 清空整个文件 */
    public void deteletMess() {
        // Removes every key in the file, including keys written by other code, not only those
        // stored through addMess.
        sp.edit().clear().commit();
    }
}
