/*
 * Wraps the Baidu location SDK behind one shared helper. startLocation builds a LocationClient on
 * the application context, registers a listener adapter and starts it; MyLocationListener turns
 * each BDLocation into a LocationInfo, or an error code, for the caller's LocationListener.
 * onDestory stops the client and drops both references.
 */
package com.mu.lunch.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * This is a single location client shared across callers. Calling startLocation again stops the
 * previous client and replaces it.
 */
public class BaiduMapHelper {
	public LocationClient mLocationClient = null;
	private MyLocationListener myListener;
	private static BaiduMapHelper helper;
	
	/**
	 * Double-checked locking creates the instance once; the outer check skips the lock after that.
	 */
	public static BaiduMapHelper getInstance() {
		if(helper == null) {
			synchronized (BaiduMapHelper.class) {
				if(helper == null) {
					helper = new BaiduMapHelper();
				}
			}
		}
		return helper;
	}
	
	public interface LocationListener {
		public void onReceiveLocationSuccess(LocationInfo locationInfo);
		
		public void onReceiveLocationError(int errorCode);
	}

	public static class LocationInfo {
		private double latitude;
		private double longitude;
		private String province;
		private String city;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		
	}
	
	/**
	 * 开始定位
	 */
	public void startLocation(Context context, LocationListener listener) {
		// Tearing down any running client first means at most one client is active and only the
		// newest listener gets results.
		onDestory();
		// The application context is used so the client does not keep the caller's Activity alive.
		mLocationClient = new LocationClient(context.getApplicationContext());
		myListener = new MyLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		// Battery-saving mode, with address info requested below, which is what fills province and
		// city.
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 设置需要地址信息
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// The listener is registered before start so it is in place when results begin.
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	public void onDestory() {
		if(mLocationClient != null){
			// Unregisters before stopping, then nulls both fields so a second call does nothing.
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			myListener = null;
			mLocationClient = null;
		}
	}
	

	static class MyLocationListener implements BDLocationListener {
		private LocationListener listener;
		
		public MyLocationListener(LocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// getLocType doubles as the result status: the three codes below count as success, and
			// any other value is passed to onReceiveLocationError unchanged.
			int errorCode = location.getLocType();
			if (errorCode == 61 // GPS定位结果
					|| errorCode == 161 // 定位成功
					|| errorCode == 66 // 离线定位结果
					) {
				// 纬度
				double latitude = location.getLatitude();
				// 经度
				double longitude = location.getLongitude();
				// 定位精度半径，单位是米
				float radius = location.getRadius();
				// 定位结果的坐标系
				String coorType = location.getCoorType();
				// Province and city come from the address info requested in startLocation and are
				// copied with latitude and longitude into a fresh LocationInfo for each result.
				String province = location.getProvince();
				String city = location.getCity();
				LocationInfo info = new LocationInfo();
				info.setLatitude(latitude);
				info.setLongitude(longitude);
				info.setProvince(province);
				info.setCity(city);
				listener.onReceiveLocationSuccess(info);
			} else {
				listener.onReceiveLocationError(errorCode);
			}
		}
	}

}
