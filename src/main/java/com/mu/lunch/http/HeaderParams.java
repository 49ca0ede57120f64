/*
 * Collects app and device identity values as HTTP header name/value pairs under the key constants
 * below.
 */
package com.mu.lunch.http;

import com.mu.lunch.App;
import com.mu.lunch.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * http请求头
 */
public class HeaderParams {

    /**
     * 应用程序的包名
     */
    public static final String KEY_APP_PKG = "app_id";

    /**
     * 应用程序的版本
     */
    public static final String KEY_APP_VERSION = "app_version";

    /**
     * 渠道
     */
    public static final String KEY_APP_CHANNEL = "channel";

    /**
     * 设备品牌和型号
     */
    public static final String KEY_DEVICE_FACTION = "devices";

    /**
     * 操作系统
     */
    public static final String KEY_DEVICE_OS = "os";

    /**
     * 操作系统版本
     */
    public static final String KEY_DEVICE_OS_VERSION = "os_version";

    /**
     * Builds a new list on each call with six pairs in a fixed order: package, version name,
     * device, the literal "Android", OS version and channel. All values are read at call time.
     */
    public static List<NameValuePair> getHeaders() {
        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair(HeaderParams.KEY_APP_PKG, AppUtil.getAppPackageName(App.get())));
        headers.add(new BasicNameValuePair(HeaderParams.KEY_APP_VERSION, AppUtil.getAppVersionName(App.get())));
        // Brand and model are concatenated with no separator between them.
        headers.add(new BasicNameValuePair(HeaderParams.KEY_DEVICE_FACTION, AppUtil.getDeviceBrand() + AppUtil.getDeviceModel()));
        headers.add(new BasicNameValuePair(HeaderParams.KEY_DEVICE_OS, "Android"));
        headers.add(new BasicNameValuePair(HeaderParams.KEY_DEVICE_OS_VERSION, AppUtil.getOsVersion()));
        headers.add(new BasicNameValuePair(HeaderParams.KEY_APP_CHANNEL, App.getChannelName()));
        return headers;
    }
}
