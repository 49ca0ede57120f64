/*
 * Assigns the fragment's publicDateBtn from the inflated view when it is constructed, and clears
 * that field and its own target reference on unbind. A second unbind throws.
 */
package com.mu.lunch.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class DateListFragment_ViewBinding implements Unbinder {
    private DateListFragment target;

    @UiThread
    public DateListFragment_ViewBinding(DateListFragment target, View source) {
        this.target = target;
        // Throws if the view with that id is missing or is not an ImageView; the description
        // string is used in that error message.
        this.target.publicDateBtn = Utils.findRequiredViewAsType(source, R.id.public_date_btn, "field 'publicDateBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateListFragment target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicDateBtn = null;
    }
}
