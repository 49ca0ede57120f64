/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocation (stubs/amap): a Location with
 * AMap's error code (0 = success) and info, and the type of the fix.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    // 定位结果类型：GPS
    static final int LOCATION_TYPE_GPS = 1;

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
