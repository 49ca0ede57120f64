/*
 * A frame whose height follows its width: height = width x widthRatio (the layout's
 * app:widthRatio), as for a banner or a poster card; without that attribute it keeps the height
 * its layout gives.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mu.lunch.R;

public class WidthRatioFrameLayout extends FrameLayout {

    private final float ratio;

    public WidthRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WidthRatioFrameLayout);
        ratio = a.getFloat(R.styleable.WidthRatioFrameLayout_widthRatio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
