/*
 * Reads this app's version name from the package manager, falling back to an empty string if the
 * package lookup fails.
 */
package com.yx.guma.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    /** 应用版本名，取不到返回"" */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
