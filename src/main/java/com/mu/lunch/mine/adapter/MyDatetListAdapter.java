/*
 * Supplies a delegate adapter whose only row type is MyDateInfo, drawn and handled by one
 * MyDateListDelegate.
 */
package com.mu.lunch.mine.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

public class MyDatetListAdapter extends BaseDelegateRecyclerAdapter {
    public MyDatetListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void addDelegate() {
        manager.addDelegate(new MyDateListDelegate(mActivity));
    }
}
