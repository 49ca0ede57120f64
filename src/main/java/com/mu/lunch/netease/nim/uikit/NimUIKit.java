/*
 * Holds process-wide static state for the UI kit, namely a context, the current account, a
 * location provider and an image loader, each read through a static getter. Only the account and
 * the location provider have setters here, and notifyUserInfoChanged forwards account lists to
 * UserInfoHelper.
 */
package com.mu.lunch.netease.nim.uikit;

import android.content.Context;

import com.mu.lunch.netease.nim.uikit.uinfo.UserInfoHelper;

import java.util.List;

/**
 * UIKit能力提供类
 */
public final class NimUIKit {

    // context
    private static Context context;

    // account
    private static String account;

    // 定位接口实现
    private static LocationProvider locationProvider;

    // 图片加载接口实现
    private static ImageLoaderKit imageLoaderKit;

    /**
     * Null until assigned.
     */
    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    /**
     * Replaces any provider set before; getLocationProvider returns null until this is called.
     */
    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.locationProvider = locationProvider;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    /**
     * Passes the list straight to UserInfoHelper.notifyChanged, and this class keeps no copy.
     */
    public static void notifyUserInfoChanged(List<String> accounts) {
        UserInfoHelper.notifyChanged(accounts);
    }
}
