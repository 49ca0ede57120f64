/*
 * DialogFragment base that fills the screen with a translucent, title-less theme and offers a
 * lazily built, non-cancelable waiting dialog plus an error toast that first dismisses it.
 */
package com.mu.lunch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.mu.lunch.App;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.CustomProgressDialog;

public class BaseFullScreenTransprentDialogFragment extends DialogFragment {

    private CustomProgressDialog waitingProgressDialog;

    protected void showWaitingDialog() {
        // Created once on first call, so later shows reuse the same dialog.
        if (waitingProgressDialog == null) {
            waitingProgressDialog = new CustomProgressDialog(getActivity());
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void dismissWaitingDialog() {
        if (waitingProgressDialog != null && waitingProgressDialog.isShowing()) {
            waitingProgressDialog.dismiss();
        }
    }

    /**
     * 显示错误消息
     *
     * @param msg
     */
    public void showError(String msg) {
        dismissWaitingDialog();
        // The toast uses the application context, so it does not depend on this fragment still
        // being attached.
        ToastUtil.showToast(App.get().getApplicationContext(), msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built; onCreate comes before onCreateDialog,
        // which is why it is placed here.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
