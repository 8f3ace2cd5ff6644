// Stand-in for the Baidu location/map SDK (BaiduLBS), which no registry serves.
package com.baidu.mapapi;

import android.content.Context;

/** 地图 SDK 初始化；本替代品没有地图引擎，无需初始化 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
