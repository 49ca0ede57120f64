/*
 * Reads the running app's package name and version details from PackageManager. getVersionName and
 * getVersionCode both go through getPackageInfo, which looks up the app's own package name.
 */
package com.mu.lunch.netease.nim.uikit.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtil {

	/**
	 * 获取当前应用程序包名
	 */
	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取当前应用版本号
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getVersionCode(Context context) {
		// The int versionCode is turned into its decimal text, so 12 becomes "12".
		int code = getPackageInfo(context).versionCode;
		return String.valueOf(code);
	}

	/**
	 * 获取当前应用版本信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			// Lookup failures are printed and swallowed, so the method returns null rather than
			// throwing.
			e.printStackTrace();
		}
		return pi;
	}
}
