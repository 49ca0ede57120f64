/*
 * Fragment base with lazy loading: onCreateView inflates getLayoutRes() into mRootView and calls
 * inject(); lazyInjectView() then lazyLoad() run once, at once, or, after setTakeToOnVisible(true),
 * only when the fragment is first seen (resumed while shown, shown after hide(), or made the
 * visible page of a pager).
 */
package com.mu.lunch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DaggerMvpLazyLoadFragment extends BaseFragment {

    protected View mRootView;
    private boolean mTakeToOnVisible;
    private boolean mLoaded;

    public void setTakeToOnVisible(boolean takeToOnVisible) {
        mTakeToOnVisible = takeToOnVisible;
    }

    protected abstract void inject();

    protected abstract int getLayoutRes();

    public abstract void lazyInjectView();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        mLoaded = false;
        inject();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mTakeToOnVisible) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            load();
        }
    }

    private void load() {
        if (mRootView != null && !mLoaded) {
            mLoaded = true;
            lazyInjectView();
            lazyLoad();
        }
    }
}
