/*
 * Stand-in for AMap's com.amap.api.maps.LocationSource (stubs/amap): a source of the user's
 * location that the map activates when my-location is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
