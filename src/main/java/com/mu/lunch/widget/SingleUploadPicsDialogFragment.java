/*
 * Shown when the server asks the member to upload photos first: "去上传" opens the photo wall.
 */
package com.mu.lunch.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.mu.lunch.base.BaseDialogFragment;
import com.mu.lunch.mine.GridImageWallActivity;

public class SingleUploadPicsDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage("请先上传您的照片，让更多人认识您")
                .setNegativeButton("取消", null)
                .setPositiveButton("去上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // startActivity here is the fragment's, and getActivity supplies the
                        // Context for the Intent.
                        startActivity(new Intent(getActivity(), GridImageWallActivity.class));
                    }
                })
                .create();
    }
}
