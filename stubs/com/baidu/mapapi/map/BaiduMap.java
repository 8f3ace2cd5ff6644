// Stand-in for the Baidu map SDK's BaiduMap (BaiduLBS), which no registry serves: only the member
// the app calls; without a map engine it draws nothing.
package com.baidu.mapapi.map;

/** 地图控制器 */
public class BaiduMap {

    public void setMapStatus(MapStatusUpdate update) {
    }
}
