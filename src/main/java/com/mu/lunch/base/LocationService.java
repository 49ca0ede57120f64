/*
 * Started at launch: takes one location fix (BaiduMapHelper) and keeps it in the preferences that
 * the requests and screens read, pref_key_location_latitude/longitude (as text) and
 * pref_key_location_province/city, then stops.
 */
package com.mu.lunch.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mu.lunch.util.BaiduMapHelper;
import com.mu.lunch.util.PrefsUtil;

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start asks for a new fix. Both callbacks call stopSelf, so the service lives only
        // until the first fix or error arrives.
        BaiduMapHelper.getInstance().startLocation(this, new BaiduMapHelper.LocationListener() {
            @Override
            public void onReceiveLocationSuccess(BaiduMapHelper.LocationInfo info) {
                // Coordinates are stored as text by joining them to an empty string. A latitude of
                // 31.2 is kept as "31.2".
                PrefsUtil.setString(LocationService.this, "pref_key_location_latitude", "" + info.getLatitude());
                PrefsUtil.setString(LocationService.this, "pref_key_location_longitude", "" + info.getLongitude());
                PrefsUtil.setString(LocationService.this, "pref_key_location_province", info.getProvince());
                PrefsUtil.setString(LocationService.this, "pref_key_location_city", info.getCity());
                stopSelf();
            }

            @Override
            public void onReceiveLocationError(int errorCode) {
                // On error nothing is written, so the values of an earlier fix stay in the
                // preferences.
                stopSelf();
            }
        });
        // If the process dies before a fix, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the helper the service is gone, once either callback has stopped it.
        BaiduMapHelper.getInstance().onDestory();
    }
}
