/*
 * One loading dialog at a time over a screen while an operation (an upload, a submit) runs.
 */
package com.mu.lunch.util;

import android.app.Activity;

import com.mu.lunch.widget.CustomProgressDialog;

public class LoadingDialogHelper {

    private static CustomProgressDialog sDialog;

    public static void showOpLoading(Activity activity) {
        hideOpLoading();
        if (activity.isFinishing()) {
            return;
        }
        sDialog = new CustomProgressDialog(activity);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void hideOpLoading() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 页面已销毁
                }
            }
            sDialog = null;
        }
    }
}
