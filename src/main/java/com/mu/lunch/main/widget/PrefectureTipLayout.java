/*
 * The tip laid over a zone's card stack ("右滑喜欢，左滑跳过"); a tap puts it away.
 */
package com.mu.lunch.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PrefectureTipLayout extends FrameLayout {

    /**
     * Builds the centered tip in code over a translucent dark background that fills the layout.
     */
    public PrefectureTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        TextView tip = new TextView(context);
        tip.setText("右滑喜欢，左滑跳过");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(18);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Any tap on the overlay sets it to GONE, so it no longer takes space or touches. Nothing
        // in this class shows it again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
