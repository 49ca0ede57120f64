/*
 * Pluggable location service: one call asks for a fix through a callback, another shows a given
 * position.
 */
package com.mu.lunch.netease.nim.uikit;

import android.content.Context;

/**
 * 定位功能实现接口
 */
public interface LocationProvider {

    /**
     * 定位结果回调
     */
    public interface Callback {
        /**
         * Longitude comes before latitude here, the same order openMap takes.
         */
        void onSuccess(double longitude, double latitude, String address);
    }

    /**
     * 请求定位
     */
    void requestLocation(Context context, Callback callback);

    /**
     * 显示位置
     */
    void openMap(Context context, double longitude, double latitude, String address);
}
