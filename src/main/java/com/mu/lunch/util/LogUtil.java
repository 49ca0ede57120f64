/*
 * Log lines of the app.
 */
package com.mu.lunch.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
