/*
 * Reports the total size of the device's internal data partition as a short string in MB or GB.
 */
package com.yx.guma.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * 存储容量
 */
public class StorageUtils {

    /** 机身存储总容量，如 "31.5 GB"、"512 MB" */
    public static String getStorageSize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The division is done in floating point, so partial megabytes carry through to the GB
        // rounding.
        double mb = statFs.getTotalBytes() / 1024.0 / 1024.0;
        if (mb >= 1024) {
            // From 1024 MB up, one decimal of GB is shown: 1536 MB gives "1.5 GB". Locale.US keeps
            // a dot as the decimal separator on any device.
            return String.format(Locale.US, "%.1f GB", mb / 1024);
        }
        return String.format(Locale.US, "%.0f MB", mb);
    }
}
