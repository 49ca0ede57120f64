/*
 * Stand-in for Baidu location's com.baidu.location.LocationClientOption (stubs/baidu). Only the
 * address switch changes what the stand-in reports (province and city come only with it); it
 * reports once per start in every mode.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
