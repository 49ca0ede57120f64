/*
 * Stand-in for com.wind.baselib's DisplayUtil (an in-house module no registry serves): dp to pixels
 * with the screen density of the given context.
 */
package com.wind.baselib.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
