/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage (stubs/umengshare): a share
 * thumbnail from the app's resources. The share stand-in records link, title and text only, so the
 * image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
