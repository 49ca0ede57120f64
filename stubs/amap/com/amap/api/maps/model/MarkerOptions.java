/*
 * Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (stubs/amap): the position and icon of
 * a marker to add.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        // 标记不能拖动：这个地图不接手势
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
