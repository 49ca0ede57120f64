/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClient (stubs/amap; README names
 * it). There is no device: the location is the system property lunch.location ("lat,lng", default
 * 31.2304,121.4737, Shanghai, next to the backend replacement's seed data). startLocation reports
 * it once to the listener, on the main thread as the real client does; a value that is not
 * "lat,lng" is reported as a failed fix (error code 1).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String DEFAULT_LOCATION = "31.2304,121.4737";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(read());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation read() {
        String value = System.getProperty("lunch.location", DEFAULT_LOCATION);
        String[] parts = value.split(",");
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            AMapLocation location = new AMapLocation(0, "success");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (RuntimeException e) {
            return new AMapLocation(1, "lunch.location is not \"lat,lng\": " + value);
        }
    }
}
