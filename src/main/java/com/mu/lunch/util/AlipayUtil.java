/*
 * Whether the Alipay app is there to take an alipays:// payment link.
 */
package com.mu.lunch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AlipayUtil {

    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
