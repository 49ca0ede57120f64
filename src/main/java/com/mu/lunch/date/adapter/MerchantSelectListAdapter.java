/*
 * Delegate adapter that registers a MerchantListDelegate built with the extra argument true, which
 * is what sets it apart from MerchantListAdapter.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

public class MerchantSelectListAdapter extends BaseDelegateRecyclerAdapter {
    public MerchantSelectListAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void addDelegate() {
        manager.addDelegate(new MerchantListDelegate(mActivity, true));
    }
}
