/*
 * The "获取验证码" button of the phone login: after startCountdown() it shows the seconds left
 * ("60s" down to "1s") and canCountdown() is false until the minute is over, so no second code is
 * asked for meanwhile. The text is that of its TextView in the layout (one is made when the layout
 * gives none); it looks activated while the number beside it is a valid mobile number
 * (PhoneInputView.setLinkageView).
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CountdownLayout extends FrameLayout {

    private static final int SECONDS = 60;
    private static final String TEXT_GET_CODE = "获取验证码";

    private TextView textView;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = (endTime - SystemClock.uptimeMillis() + 999) / 1000;
            if (left > 0) {
                textView.setText(left + "s");
                postDelayed(this, 1000);
            } else {
                endTime = 0;
                textView.setText(TEXT_GET_CODE);
            }
        }
    };

    public CountdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
            textView = (TextView) getChildAt(0);
        } else {
            textView = new TextView(getContext());
            textView.setText(TEXT_GET_CODE);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        textView.setDuplicateParentStateEnabled(true);
    }

    public boolean canCountdown() {
        return endTime == 0;
    }

    public void startCountdown() {
        endTime = SystemClock.uptimeMillis() + SECONDS * 1000;
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endTime != 0) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
