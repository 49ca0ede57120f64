/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (stubs/amap).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Wraps the position, unchanged, in the CameraUpdate that AMap.animateCamera takes as its new
 * camera.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
