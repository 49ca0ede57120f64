/*
 * Stand-in for the wheel picker fork's AlertDialogUtil (the fork is not served by any registry):
 * shows an AlertDialog whose window holds the given layout, so that the caller finds its views
 * with findViewById. The second flag puts the dialog at the bottom of the screen, full width;
 * else the window is as wide as the layout, in the middle.
 */
package com.aigestudio.wheelpicker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AlertDialogUtil {

    public static AlertDialog showAlertDialog(Context context, int layoutRes, boolean canceledOnTouchOutside) {
        return showAlertDialog(context, layoutRes, canceledOnTouchOutside, false);
    }

    public static AlertDialog showAlertDialog(Context context, int layoutRes, boolean canceledOnTouchOutside,
                                              boolean atBottom) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutRes);
        if (atBottom) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // A floating window is at least its theme's minimum width, wider than the layout: the
            // window takes the layout's own width, with no background around it, in the middle.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View layout = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            window.setLayout(layout.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
