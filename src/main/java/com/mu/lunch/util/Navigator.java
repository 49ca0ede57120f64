/*
 * Opens the app's screens. A screen opened with a Serializable argument reads it back with
 * getSerializableExtra(this); the chat screen gets the member it talks to the same way.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.hx.activity.ChatActivity;

import java.io.Serializable;

public class Navigator {

    /**
     * Every put in this class and getSerializableExtra use this one key, so a screen must read its
     * argument back through getSerializableExtra.
     */
    public static final String EXTRA_KEY_DATA = "extra_key_data";

    public static void navigate(Context context, Class<?> cls) {
        // Null data means no extra is put at all.
        navigate(context, cls, null);
    }

    public static void navigate(Context context, Class<?> cls, Serializable data) {
        Intent intent = new Intent(context, cls);
        start(context, intent, data);
    }

    public static void navigateForResult(Activity activity, Class<?> cls, int requestCode, Serializable data) {
        Intent intent = new Intent(activity, cls);
        // Unlike start, this puts the extra even when data is null, and it needs no NEW_TASK flag
        // because an Activity always starts it.
        intent.putExtra(EXTRA_KEY_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void navigateForResult(Fragment fragment, Class<?> cls, int requestCode, Serializable data) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        intent.putExtra(EXTRA_KEY_DATA, data);
        // Started through the fragment, the result comes back to the fragment's onActivityResult.
        // The fragment must be attached, since getActivity supplies the context.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Serializable getSerializableExtra(Activity activity) {
        // This is null when the screen was opened without data. The caller casts the value to the
        // type it expects.
        return activity.getIntent().getSerializableExtra(EXTRA_KEY_DATA);
    }

    /**
     * 聊天页面
     */
    public static void navigateToChat(Activity activity, UserInfo userInfo) {
        // UserInfo travels as the Serializable argument, as this call requires of its type.
        navigate(activity, ChatActivity.class, userInfo);
    }

    /**
     * 应用详情设置页，用于开启权限
     */
    public static void navigateToSettingDetail(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" Uri carrying this app's package name points the settings screen at this
        // app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static void start(Context context, Intent intent, Serializable data) {
        if (data != null) {
            intent.putExtra(EXTRA_KEY_DATA, data);
        }
        // Starting a screen from a context that is not an Activity, such as the application, needs
        // NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
