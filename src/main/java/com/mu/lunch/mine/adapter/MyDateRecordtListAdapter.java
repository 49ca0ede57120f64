/*
 * Builds a delegate adapter with one MyDateRecordListDelegate and keeps a reference to it, so
 * unregister() removes that same instance from EventBus.
 */
package com.mu.lunch.mine.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class MyDateRecordtListAdapter extends BaseDelegateRecyclerAdapter {
    private MyDateRecordListDelegate delegate;

    public MyDateRecordtListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void addDelegate() {
        // Creating the delegate registers it on EventBus, so this field must hold this exact
        // instance for unregister() to work.
        delegate = new MyDateRecordListDelegate(mActivity);
        manager.addDelegate(delegate);
    }

    /**
     * Takes the delegate off EventBus; the screen calls this when it is destroyed.
     */
    public void unregister() {
        EventBus.getDefault().unregister(delegate);
    }
}
