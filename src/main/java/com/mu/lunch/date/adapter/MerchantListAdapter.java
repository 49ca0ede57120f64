/*
 * Delegate adapter that registers a MerchantListDelegate built from the host activity with the
 * one-argument constructor.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

public class MerchantListAdapter extends BaseDelegateRecyclerAdapter {
    public MerchantListAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void addDelegate() {
        manager.addDelegate(new MerchantListDelegate(mActivity));
    }
}
