/*
 * Stand-in for Baidu location's com.baidu.location.BDLocationListener (stubs/baidu): receives the
 * location a LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
