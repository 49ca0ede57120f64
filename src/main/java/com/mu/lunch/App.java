/*
 * The application object. It keeps its one instance for App.get(), through which requests, repos
 * and dialogs reach preferences and resources outside an activity.
 */
package com.mu.lunch;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class App extends Application {

    private static App sInstance;

    public static App get() {
        return sInstance;
    }

    /**
     * 渠道名：清单 meta-data 里 UMENG_CHANNEL 的值，没有时为空串
     */
    public static String getChannelName() {
        try {
            Bundle meta = sInstance.getPackageManager()
                    .getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
