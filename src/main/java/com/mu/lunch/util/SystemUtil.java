/*
 * Screen size, the size of the picture cache, resource ids by name, and the MD5 and word-count
 * helpers under the names that the chat and profile screens use.
 */
package com.mu.lunch.util;

import android.content.Context;

import com.mu.lunch.App;

import java.io.File;
import java.util.Locale;

public class SystemUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String md5Hex(String text) {
        return Md5Util.md5Hex(text);
    }

    public static int statisticsWordCount(String text) {
        return TextUtil.statisticsWordCount(text);
    }

    /**
     * 资源id，例如 ("com.mu.lunch", "drawable", "icon") 得到 R.drawable.icon
     */
    public static int getCompentID(String packageName, String type, String name) {
        return App.get().getResources().getIdentifier(name, type, packageName);
    }

    /**
     * 图片缓存大小（Glide 的磁盘缓存），如 "0KB"、"1.5MB"
     */
    public static String getCacheSize() {
        long size = sizeOf(App.get().getCacheDir());
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
