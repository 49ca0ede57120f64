/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationListener (stubs/amap): receives
 * the location an AMapLocationClient reports.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
