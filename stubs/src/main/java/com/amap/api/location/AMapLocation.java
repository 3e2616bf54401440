// Stand-in for AMap Location SDK's AMapLocation: a fix with its city and province, or an error code.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String province;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, String errorInfo, String city, String province, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** 0 on success; 12 no location permission; 13 no fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** "" when the geocoder gave none. */
    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
