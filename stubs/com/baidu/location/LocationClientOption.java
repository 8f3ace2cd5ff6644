// Stand-in for the Baidu location/map SDK (BaiduLBS), which no registry serves.
package com.baidu.location;

/** 定位参数 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;
    boolean isNeedAddress;

    /** 本替代品的位置来自设置，与定位方式、坐标系、GPS 无关 */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /** 不小于 1000 时按此间隔（毫秒）反复定位，否则只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
