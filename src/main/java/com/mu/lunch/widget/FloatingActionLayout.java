/*
 * A floating button (the layout's content) that follows a list: it slides away while the list
 * scrolls down and comes back when it scrolls up. The list's scroll events still reach the
 * listener given to attachToListView, and the direction reaches the ScrollDirectionListener.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * visible is the state last animated to, so show animates only when the direction flips, not on
 * every scroll event.
 */
public class FloatingActionLayout extends FrameLayout {

    private boolean visible = true;

    public interface ScrollDirectionListener {
        void onScrollDown();

        void onScrollUp();
    }

    public FloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToListView(AbsListView listView, final ScrollDirectionListener directionListener,
                                 final AbsListView.OnScrollListener onScrollListener) {
        // Replaces any scroll listener the list had; the one passed in is forwarded both events,
        // so it still sees every scroll.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Both start at 0 and belong to this attach, so each list attached gets its own
            // record.
            private int lastFirstVisibleItem;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                // An empty list has no first child, and its top counts as 0.
                int top = first == null ? 0 : first.getTop();
                // With item 2 first on screen and its top going from -10 to -30, the list moved
                // down, so the button hides; a higher first item counts as down as well.
                if (firstVisibleItem > lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top < lastTop)) {
                    show(false);
                    if (directionListener != null) {
                        directionListener.onScrollDown();
                    }
                } else if (firstVisibleItem < lastFirstVisibleItem || top > lastTop) {
                    show(true);
                    if (directionListener != null) {
                        directionListener.onScrollUp();
                    }
                }
                // Saved after the comparison so the next event compares against this one.
                lastFirstVisibleItem = firstVisibleItem;
                lastTop = top;
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private void show(boolean show) {
        if (visible != show) {
            visible = show;
            // Hiding moves the view down by its height plus twice its bottom padding, for example
            // 56 + 2 x 16 = 88 px, in 200 ms; showing moves it back to 0.
            animate().translationY(show ? 0 : getHeight() + getPaddingBottom() * 2).setDuration(200).start();
        }
    }
}
