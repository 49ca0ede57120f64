/*
 * Full-screen loading dialog that shows the view_loading layout with its progress bar visible and
 * an optional background colour on the ll_pb container. The upload percentage label stays as laid
 * out until setUploadPercent makes it visible and fills it in. The dialog dismisses itself as soon
 * as its window loses focus.
 */
package com.mu.lunch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mu.lunch.R;

public class CustomProgressDialog extends Dialog {
    private TextView tv_upload_percent;

    public CustomProgressDialog(Context context, int bg_color) {
        this(context, R.style.Dialog_Fullscreen, bg_color);
    }

    public CustomProgressDialog(Context context) {
        // A background colour of 0 is fully transparent.
        this(context, R.style.Dialog_Fullscreen, 0);
    }

    public CustomProgressDialog(Context context, int theme, int bg_color) {
        super(context, theme);
        setContentView(R.layout.view_loading);
        if (getContext() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            ProgressBar view_pb = (ProgressBar) findViewById(R.id.loadingView);
            view_pb.setVisibility(View.VISIBLE);

            tv_upload_percent = (TextView) findViewById(R.id.tv_upload_percent);
            View ll_pb = findViewById(R.id.ll_pb);
            // The colour is applied only when the layout contains ll_pb.
            if (ll_pb != null)
                ll_pb.setBackgroundColor(bg_color);

        }
    }

    public void setUploadPercent(String percent) {
        tv_upload_percent.setVisibility(View.VISIBLE);
        // percent is passed as the format argument of the upload_percent string resource.
        tv_upload_percent.setText(getContext().getString(R.string.upload_percent, percent));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example to another window, dismisses the dialog.
        if (!hasFocus)
            dismiss();
    }
}
