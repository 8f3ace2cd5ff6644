// Stand-in for the Baidu location/map SDK (BaiduLBS), which no registry serves.
package com.baidu.location;

/** 一次定位结果 */
public class BDLocation {
    /** 网络定位成功 */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(double latitude, double longitude, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        // Always 161 in this stub, whereas the Baidu SDK reports each fix's own type, such as GPS,
        // network or failure codes.
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 未要求地址（setIsNeedAddress(false)）时为 null */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return province == null ? null : province + city;
    }
}
