/*
 * Stand-in for Baidu location's com.baidu.location.LocationClient (stubs/baidu; README names it).
 * There is no device: the location is the system property lunch.location ("lat,lng", default
 * 31.2304,121.4737, Shanghai), reported once per start to every registered listener, on the main
 * thread as the real client does. With the address option, province and city are those of the
 * nearest seed city of the backend replacement (Shanghai or Beijing); a value that is not
 * "lat,lng" is reported as type 62 (no fix).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String DEFAULT_LOCATION = "31.2304,121.4737";
    // 种子城市：省、市、纬度、经度
    private static final String[][] CITIES = {
            {"上海市", "上海市", "31.2304", "121.4737"},
            {"北京市", "北京市", "39.9042", "116.4074"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = read();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation read() {
        String value = System.getProperty("lunch.location", DEFAULT_LOCATION);
        String[] parts = value.split(",");
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TYPE_NONE);
        }
        String[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (String[] city : CITIES) {
            double dLat = latitude - Double.parseDouble(city[2]);
            double dLng = longitude - Double.parseDouble(city[3]);
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = city;
            }
        }
        BDLocation location = new BDLocation(BDLocation.TYPE_NETWORK_LOCATION);
        if (option.needAddress) {
            location.set(latitude, longitude, nearest[0], nearest[1]);
        } else {
            location.set(latitude, longitude, null, null);
        }
        return location;
    }
}
