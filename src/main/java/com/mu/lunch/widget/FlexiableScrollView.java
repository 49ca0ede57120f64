/*
 * Scroll view that stretches a cover view when pulled down from the top and springs it back on
 * release. While isNeedMove holds, touch moves grow the cover's height by 0.4 of the finger travel
 * and report pull progress to an OnRefreshListener. On ACTION_UP it fires onRefresh if the stretch
 * is past 133 px, then mHandler shrinks the cover in steps back to normalFlexiableViewHeight.
 * mTouchY, recorded in onInterceptTouchEvent, and mTouchStop, which a new move clears to halt the
 * rebound, are shared between the touch handling and the handler. Separately, scroll changes are
 * debounced into start and end callbacks for a ScrollViewListener.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.mu.lunch.R;
import com.mu.lunch.util.SystemUtil;

public class FlexiableScrollView extends ObservableScrollView {
    private static final int MSG_REST_POSITION = 1;

    private static final String TAG = "StretchScrollView";
    /**
     * A 10 px finger move changes the cover height by 4 px.
     */
    private static final float SCROLL_RATIO = 0.4f; // 阻尼系数

    /** 手指抬起后需要回弹时为true */
    private boolean mTouchStop = false;

    /**
     * Set on release to the cover's extra height over normal, then counted down by mScrollDy on
     * each rebound step.
     */
    private int mScrollY = 0; // 滚动Y轴位移大小
    private int mScrollDy = 0; // 恢复原始位置的y速度
    private float mTouchY; // 手指上一次的Y坐标
    private View mChildRootView; // 子view

    View flexiableView;
    /**
     * Baseline cover height, set to the screen width after inflation; every pull distance is
     * measured against it.
     */
    int normalFlexiableViewHeight;
    private OnRefreshListener mOnRefreshListener;

    public FlexiableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    public FlexiableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is used; without one, mChildRootView stays null and onTouchEvent
        // skips the stretch logic.
        if (getChildCount() > 0) {
            mChildRootView = getChildAt(0);
            flexiableView = mChildRootView.findViewById(R.id.iv_cover);
            normalFlexiableViewHeight = SystemUtil.getScreenWidth(getContext());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Captured in the intercept pass, which sees ACTION_DOWN even when a child takes the
            // press, so the first move delta starts from the press point.
            mTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mChildRootView != null) {
            doTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void doTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // Positive when the finger moves up; for example, a move from 500 to 520 gives
                // -20, which grows the cover by 8 px.
                int deltaY = (int) (mTouchY - nowY);
                mTouchY = nowY;
                if (isNeedMove()) {
                    ViewGroup.LayoutParams flexiableLayoutParams = flexiableView.getLayoutParams();
                    if (mOnRefreshListener != null) {
                        // Beyond 133 px of stretch the excess maps to an angle at 360 per 266.67
                        // px: an extra height of 266 gives about 180 and 400 gives about 360.
                        if (flexiableLayoutParams.height - normalFlexiableViewHeight > 133) {
                            mOnRefreshListener.reachRefreshThreshold((flexiableLayoutParams.height - normalFlexiableViewHeight - 133) / 266.66666f * 360);
                        } else {
                            mOnRefreshListener.approachRefreshThreshold();
                        }
                    }

                    // Growth is applied only while the extra height is under 400, so the last step
                    // can pass that limit slightly.
                    if (flexiableLayoutParams.height - normalFlexiableViewHeight < MAX_SCROLL_HEIGHT) {
                        flexiableLayoutParams.height -= (int) (deltaY * SCROLL_RATIO);
                        flexiableView.setLayoutParams(flexiableLayoutParams);
                        mTouchStop = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mScrollY = flexiableView.getLayoutParams().height - normalFlexiableViewHeight;
                if (mOnRefreshListener != null && mScrollY > 133) {
                    mOnRefreshListener.onRefresh();
                }
                if (mScrollY != 0) {
                    mTouchStop = true;
                    // Each rebound step is a tenth of the stretch and at least 1 px: a 250 px
                    // stretch shrinks by 25 px per 20 ms tick, about ten ticks.
                    mScrollDy = Math.max(1, (int) (mScrollY / 10f));
                    mHandler.sendEmptyMessage(MSG_REST_POSITION);
                }
                break;
        }
    }

    /** 是否需要拉伸封面 */
    private boolean isNeedMove() {
        int childHeight = mChildRootView.getMeasuredHeight();
        int scrollViewMeasuredHeight = getHeight();
        int offset = childHeight - scrollViewMeasuredHeight;
        int scrollY = getScrollY();
        // While the cover is stretched, the content is pinned at scroll 0 so the drag resizes the
        // cover instead of scrolling.
        boolean isDrag = flexiableView.getLayoutParams().height > normalFlexiableViewHeight;
        if (isDrag) {
            setScrollY(0);
        }
        return isDrag || scrollY == 0;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_REST_POSITION:
                    if (MSG_REST_POSITION == msg.what) {
                        // A new move clears mTouchStop, so touching again halts the rebound chain.
                        if (mScrollY == 0 || !mTouchStop) {
                            return;
                        }
                        mScrollY -= mScrollDy;
                        ViewGroup.LayoutParams lp = flexiableView.getLayoutParams();
                        // If the cover is already below its normal height, it snaps to normal and
                        // no further step is posted.
                        if (lp.height < normalFlexiableViewHeight) {
                            lp.height = normalFlexiableViewHeight;
                            flexiableView.setLayoutParams(lp);
                            return;
                        }
                        if (mScrollY < 0) {
                            mScrollY = 0;
                        }
                        int height = lp.height;
                        height -= mScrollDy;
                        // The final step clamps to the normal height instead of shrinking past it.
                        if (height < normalFlexiableViewHeight) {
                            lp.height = normalFlexiableViewHeight;
                        } else {
                            lp.height -= mScrollDy;
                        }

                        flexiableView.setLayoutParams(lp);
                        mHandler.sendEmptyMessageDelayed(MSG_REST_POSITION, 20);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Limit on the extra cover height, in raw pixels.
     */
    private static final int MAX_SCROLL_HEIGHT = 400; // 滚动的最大高度

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(FlexiableScrollView scrollView, int x, int y, int oldx, int oldy);

        /** 滑动结束 */
        void onScrollEnd();

        /** 滑动开始 */
        void onScrollStart();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        // -1 means no scroll is in progress, so the first change fires onScrollStart and starts
        // the end check.
        if (lastScrollUpdate == -1) {
            onScrollStart();
            postDelayed(scrollerTask, delayMillis);
        }

        lastScrollUpdate = System.currentTimeMillis();
    }

    private long delayMillis = 100;
    private long lastScrollUpdate = -1;
    /**
     * Polls every 100 ms and fires onScrollEnd once more than 100 ms pass with no change,
     * resetting the marker to -1; for example, with the last change at 1000 ms, a check at 1050
     * reposts and a check at 1150 ends.
     */
    private Runnable scrollerTask = new Runnable() {
        public void run() {

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastScrollUpdate > 100) {
                lastScrollUpdate = -1;
                onScrollEnd();
            } else {
                postDelayed(this, delayMillis);
            }
        }
    };

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /**
     * Pull feedback: approachRefreshThreshold while the stretch is up to 133 px,
     * reachRefreshThreshold with an angle beyond it, and onRefresh on release past it.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void reachRefreshThreshold(float angle);

        void approachRefreshThreshold();
    }


    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the view from scrolling on its own to bring a focused child on screen.
        return 0;
    }

    private void onScrollStart() {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollStart();
        }
    }

    private void onScrollEnd() {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollEnd();
        }
    }
}
