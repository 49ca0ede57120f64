/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClientOption (stubs/amap). The
 * stand-in client reports once per startLocation in every mode (its location, a setting, does not
 * move), so the options change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
