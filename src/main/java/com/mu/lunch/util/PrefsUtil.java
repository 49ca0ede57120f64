/*
 * Reads and writes the app's SharedPreferences (one file for the whole app): the stored user, the
 * location, switches and the other pref_key_* values.
 */
package com.mu.lunch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    /**
     * Every method reads and writes this one file, so renaming it would leave earlier values
     * unread.
     */
    private static final String PREFS_NAME = "lunch_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, but a later get sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored under another type throws ClassCastException.
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
