/*
 * Stand-in for AMap's com.amap.api.maps.AMapOptions (stubs/amap): the camera a new MapView starts
 * with.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {

    CameraPosition camera;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
