/*
 * Shows a place marked on the map app of the phone (Baidu or AMap), through their URL schemes.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapHelper {

    public static void openBaiduMapMark(Activity activity, String title, String latitude, String longitude) {
        // Latitude comes before longitude, separated by a comma. The title fills both the title
        // and the content of the marker and is encoded, so spaces and Chinese text survive.
        open(activity, "baidumap://map/marker?location=" + latitude + "," + longitude
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(title) + "&src=" + activity.getPackageName());
    }

    public static void openGaodeMapMark(Activity activity, String title, String latitude, String longitude) {
        // The coordinates are pasted in as given and only the place name is encoded.
        open(activity, "androidamap://viewMap?sourceApplication=" + activity.getPackageName()
                + "&poiname=" + Uri.encode(title) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
    }

    private static void open(Activity activity, String uri) {
        // When no installed app handles the scheme, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
