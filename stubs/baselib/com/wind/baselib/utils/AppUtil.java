/*
 * Stand-in for com.wind.baselib's AppUtil (an in-house module no registry serves): whether an app
 * is installed, asked of the PackageManager.
 */
package com.wind.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
