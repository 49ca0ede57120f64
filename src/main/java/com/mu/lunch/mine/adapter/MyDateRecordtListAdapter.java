package com.mu.lunch.mine.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

/**
 * Adapter with only the purchased-package delegate, so every item must be a MyDateRecordInfo.
 */
public class MyDateRecordtListAdapter extends BaseDelegateRecyclerAdapter {
    public MyDateRecordtListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void addDelegate() {
        // Each adapter builds its own delegate, and that delegate registers itself with EventBus.
        manager.addDelegate(new MyDateRecordListDelegate(mActivity));
    }
}
