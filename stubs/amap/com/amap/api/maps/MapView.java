/*
 * Stand-in for AMap's com.amap.api.maps.MapView (stubs/amap; README names it): a plain view in one
 * colour, built in code, that holds the AMap with the markers, camera and listeners the app gives
 * it (the real map needs native libraries and a GPU). Its camera is kept across
 * onSaveInstanceState/onCreate; onDestroy turns my-location off. onResume/onPause are there as on the
 * real view, which pauses its rendering; this plain view has none to pause.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends View {

    private static final String KEY_CAMERA = "amap_camera";
    // 未给视角时的默认视角（北京）
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final AMap map;

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(context, options.camera != null ? options.camera : DEFAULT_CAMERA);
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD9));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(context, DEFAULT_CAMERA);
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD9));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) {
            map.camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.camera;
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
