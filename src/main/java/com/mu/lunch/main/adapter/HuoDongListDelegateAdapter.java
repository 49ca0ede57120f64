/*
 * Renders every row of this list through a single HuoDongListAdapter delegate, which is built with
 * the base class's activity.
 */
package com.mu.lunch.main.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

/**
 * 活动界面列表
 */

public class HuoDongListDelegateAdapter extends BaseDelegateRecyclerAdapter{


    public HuoDongListDelegateAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void addDelegate() {
        manager.addDelegate(new HuoDongListAdapter(mActivity));
    }

}
