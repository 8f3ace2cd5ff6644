// Stand-in for Umeng analytics MobclickAgent (openActivityDurationTrack is absent from the served
// com.umeng.umsdk:common), which no registry serves in this form. Records nothing.
package com.umeng.analytics;

import android.content.Context;

/** 统计：本替代品不采集、不上报 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }
}
