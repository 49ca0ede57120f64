/*
 * Stand-in for Baidu location's com.baidu.location.BDLocation (stubs/baidu): a location result.
 * Type 161 is a successful fix; the coordinates are in gcj02, the default type.
 */
package com.baidu.location;

public class BDLocation {

    static final int TYPE_NETWORK_LOCATION = 161;
    static final int TYPE_NONE = 62;

    private final int locType;
    private double latitude;
    private double longitude;
    private String province;
    private String city;

    BDLocation(int locType) {
        this.locType = locType;
    }

    void set(double latitude, double longitude, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        // 位置取自设置，是精确的
        return 0f;
    }

    public String getCoorType() {
        return "gcj02";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
