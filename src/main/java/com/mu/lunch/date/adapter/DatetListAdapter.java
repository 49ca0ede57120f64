/*
 * Delegate adapter that registers a DateListDelegate built with the one-argument constructor, so
 * its rows bind with the showSelect flag left false.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

public class DatetListAdapter extends BaseDelegateRecyclerAdapter{

    public DatetListAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void addDelegate() {
        manager.addDelegate(new DateListDelegate(mActivity));
    }

}
