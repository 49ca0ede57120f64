/*
 * Shows short toasts; without a context the application's is used.
 */
package com.mu.lunch.util;

import android.content.Context;
import android.widget.Toast;

import com.mu.lunch.App;

public class ToastUtil {

    public static void showToast(String msg) {
        // The application from App.get() lets code with no screen show a toast.
        showToast(App.get(), msg);
    }

    public static void showToast(Context context, String msg) {
        // The application context keeps the toast from holding on to an Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // The string resource is resolved with the context given.
        showToast(context, context.getString(resId));
    }
}
