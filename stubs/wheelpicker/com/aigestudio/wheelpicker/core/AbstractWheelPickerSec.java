/*
 * Stand-in for the wheel picker fork's AbstractWheelPickerSec (the fork is not served by any
 * registry): a vertical wheel of text items with one selected item in its middle. Dragging moves
 * the items and, on release, selects the item that has come to the middle; a tap on an item
 * selects it. The listener hears the scroll state (non-zero while dragging, 0 when it stops) and
 * then the newly selected item; setting data or an index from code tells it nothing.
 */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected index in itemIndex and, while a drag lasts, the finger's vertical offset in
 * dragOffset for a subclass to draw. On release the offset is rounded to whole item heights and
 * the index is clamped to the data. For example, a drag of -70 px with 30 px items gives
 * -round(-70/30) = 2, so the selection moves to itemIndex + 2. Unlike the library's picker, which
 * keeps scrolling after a fling, this one stops at release with no fling or animation.
 */
public abstract class AbstractWheelPickerSec extends View {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * 只覆写需要的回调
     */
    public static class SimpleWheelChangeListener {
        public void onWheelScrollStateChanged(int state) {
        }

        public void onWheelSelected(int index, String data) {
        }
    }

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemCount = 5;
    protected int itemSpace;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 拖动中的位移（像素） */
    protected float dragOffset;

    private SimpleWheelChangeListener mListener;
    private int mState = SCROLL_STATE_IDLE;
    private float mDownY;
    private boolean mDragging;
    private int mTouchSlop;

    public AbstractWheelPickerSec(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemSpace = (int) (8 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setOnWheelChangeListener(SimpleWheelChangeListener listener) {
        mListener = listener;
    }

    protected int getItemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String item : data) {
            width = Math.max(width, paint.measureText(item));
        }
        int w = (int) width + itemSpace * 2 + getPaddingLeft() + getPaddingRight();
        int h = getItemHeight() * itemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    setState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    dragOffset = dy;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 拖动: 停在中间的那一项; 点击: 点中的那一项
                int steps = mDragging ? -Math.round(dragOffset / getItemHeight())
                        : Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                select(itemIndex + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                select(itemIndex);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int index) {
        dragOffset = 0;
        mDragging = false;
        int old = itemIndex;
        setItemIndex(index);
        setState(SCROLL_STATE_IDLE);
        if (itemIndex != old && mListener != null && !data.isEmpty()) {
            mListener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(state);
            }
        }
    }
}
