// Stand-in for the Baidu map SDK's LatLng (BaiduLBS), which no registry serves.
package com.baidu.mapapi.model;

/** 经纬度 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
