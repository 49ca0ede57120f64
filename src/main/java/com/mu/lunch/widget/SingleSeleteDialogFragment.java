/*
 * A single-choice list dialog: the options come in the arguments ("start_data"), and the one
 * picked is posted as a SingleContentEvent with the caller's "edit_type" and "type".
 */
package com.mu.lunch.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mu.lunch.base.BaseDialogFragment;
import com.mu.lunch.base.bean.SingleContentEvent;

import org.greenrobot.eventbus.EventBus;

public class SingleSeleteDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String[] data = args.getStringArray("start_data");
        return new AlertDialog.Builder(getActivity())
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new SingleContentEvent(args.getInt("edit_type"), args.getInt("type"), data[which]));
                    }
                })
                .create();
    }
}
