/*
 * Reads one query parameter of a URL, or null when the URL has none of that name.
 */
package com.mu.lunch.util;

import android.net.Uri;

public class UriHelper {

    public static String getQueryParameter(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }
}
