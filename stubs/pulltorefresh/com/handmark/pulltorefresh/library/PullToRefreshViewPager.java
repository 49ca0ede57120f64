/*
 * Stand-in for the pull-to-refresh fork's PullToRefreshViewPager (the served library 2.1.1 has
 * none): a ViewPager on the served PullToRefreshBase, pulled sideways at its first and last page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Horizontal pull-to-refresh around a ViewPager. A pull from the start is ready on page 0 and a
 * pull from the end on the last page; neither is ready while no adapter is set.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOffscreenPageLimit(int limit) {
        mRefreshableView.setOffscreenPageLimit(limit);
    }

    public void setPageMargin(int marginPixels) {
        mRefreshableView.setPageMargin(marginPixels);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        return new ViewPager(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getAdapter() != null && mRefreshableView.getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = mRefreshableView.getAdapter();
        return adapter != null && mRefreshableView.getCurrentItem() == adapter.getCount() - 1;
    }
}
