// Stand-in for the Baidu location/map SDK (BaiduLBS), which no registry serves.
package com.baidu.location;

/** 定位结果回调（主线程） */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
