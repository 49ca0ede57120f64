/*
 * DialogFragment base giving subclasses a non-cancelable waiting dialog and an error toast that
 * first hides it. show catches any exception from the fragment transaction and only prints it, so
 * a failed show leaves no dialog instead of crashing.
 */
package com.mu.lunch.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.mu.lunch.App;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.CustomProgressDialog;

public class BaseDialogFragment extends DialogFragment {

    private CustomProgressDialog waitingProgressDialog;

    protected void showWaitingDialog() {
        // Built on first use and reused; the fragment must be attached since getActivity()
        // supplies its context.
        if (waitingProgressDialog == null) {
            waitingProgressDialog = new CustomProgressDialog(getActivity());
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void dismissWaitingDialog() {
        // Safe to call when the dialog was never shown or is already hidden.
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
        ToastUtil.showToast(App.get(), msg);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
