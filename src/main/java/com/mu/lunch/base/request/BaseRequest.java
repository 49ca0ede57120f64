/*
 * Base request that every API call extends. Each instance captures the user token, the current
 * time, an MD5 signature and the stored location when it is created, so each request should be
 * built just before it is sent.
 */
package com.mu.lunch.base.request;

import com.mu.lunch.App;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Md5Util;
import com.mu.lunch.util.PrefsUtil;

/**
 * 请求基类
 */
public class BaseRequest {

    public static final String ANDROID = "2";

    /**
     * Read from the user repository at construction. setToken and setAccess_token can both replace
     * it later.
     */
    private String token = UserRepo.getInstance().get(App.get()).getToken();//用户token
    private String lunchtimestamp;//时间戳
    private String ifa = ANDROID;
    private String lunchsign;//签名

    private String system = ANDROID;//系统 2 Android
    private String latitude;//纬度
    private String longitude;//经度

    /**
     * Builds "access_token=…&lunch_timestamp=<ms>&sign_key=<md5 of key>&ifa=2" and hashes that
     * with MD5. For a time of 1000 ms the middle part is "lunch_timestamp=1000&".
     */
    public BaseRequest() {
        String a_key = "YOUR_SIGN_KEY";
        long timeMill = System.currentTimeMillis();
        lunchtimestamp = String.valueOf(timeMill);
        String access_token_sign_key = "access_token="+ "YOUR_ACCESS_TOKEN" + "&";
        String timestampSignKey = "lunch_timestamp=" + lunchtimestamp + "&";
        String lunch_marryu = "sign_key=" + Md5Util.md5Hex(a_key) + "&";
        String ifaId = "ifa=" + BaseRequest.ANDROID;
        String singSourceString = access_token_sign_key + timestampSignKey + lunch_marryu + ifaId;
        String tokenSign = Md5Util.md5Hex(singSourceString);
        // The signature is computed only once, here. Changing lunchtimestamp through its setter
        // afterwards does not recompute lunchsign, so the two would no longer match.
        lunchsign = tokenSign;

        // Falls back to "0" for latitude or longitude when no location has been saved under these
        // preference keys.
        latitude = PrefsUtil.getString(App.get(), "pref_key_location_latitude", "0");
        longitude = PrefsUtil.getString(App.get(), "pref_key_location_longitude", "0");
    }

    public String getLunchtimestamp() {
        return lunchtimestamp;
    }

    public void setLunchtimestamp(String lunchtimestamp) {
        this.lunchtimestamp = lunchtimestamp;
    }

    public String getLunchsign() {
        return lunchsign;
    }

    public void setLunchsign(String lunchsign) {
        this.lunchsign = lunchsign;
    }

    public String getToken() {
        return token;
    }

    /**
     * Writes the same field as setToken.
     */
    public void setAccess_token(String token) {
        this.token = token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
