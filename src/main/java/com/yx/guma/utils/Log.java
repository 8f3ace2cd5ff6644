/*
 * Gates logging to android.util.Log behind the public static debug flag, tagging every message
 * with one fixed tag; setting debug to false silences all four levels.
 */
package com.yx.guma.utils;

public class Log {

    private static String TAG = "---log---";

    public static boolean debug = true;

    public static void e(String msg) {
        if (debug) {
            android.util.Log.e(TAG, "" + msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            android.util.Log.w(TAG, "" + msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            android.util.Log.i(TAG, "" + msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            android.util.Log.d(TAG, "" + msg);
        }
    }

}
