/*
 * A frame whose height follows its width: height = width x widthRatio (the layout's
 * app:widthRatio, 1 when not given), as for a banner or a poster card.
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
        ratio = a.getFloat(R.styleable.WidthRatioFrameLayout_widthRatio, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
    }
}
