/*
 * Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (stubs/amap): how the map shows the
 * user's location. The plain MapView draws no location dot, so the type changes nothing.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
