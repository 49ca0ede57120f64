/*
 * Wraps View.postOnAnimation, an API 16 call that runs the runnable on the next animation frame,
 * so callers should reach it only on Jelly Bean or later.
 */
package com.mu.lunch.message.hx.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
