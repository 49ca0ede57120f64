/*
 * A grid that does not scroll by itself: it is as tall as all its rows, for use inside a page
 * that scrolls.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoFlexibleGridView extends GridView {

    public NoFlexibleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
