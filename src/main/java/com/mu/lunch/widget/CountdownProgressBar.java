/*
 * The ring around the splash screen's skip button: once given its total time it fills up over
 * that time, then tells its OnProgressFinishListner.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress comes from the elapsed uptime rather than from counting frames, so a late frame still
 * draws the right fraction of the ring.
 */
public class CountdownProgressBar extends View {

    private static final long FRAME = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long totalTime;
    private long startTime;
    private float progress;
    private OnProgressFinishListner onProgressFinishListner;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With totalTime 3000 and 1500 ms gone, progress is 0.5 and the arc sweeps 180
            // degrees; min caps progress at 1 so the last frame draws a full ring.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) totalTime);
            invalidate();
            if (progress < 1f) {
                postDelayed(this, FRAME);
            } else if (onProgressFinishListner != null) {
                onProgressFinishListner.onProgressFinish();
            }
        }
    };

    public interface OnProgressFinishListner {
        void onProgressFinish();
    }

    public CountdownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF5A7D"));
    }

    /**
     * 开始倒计时
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        startTime = SystemClock.uptimeMillis();
        progress = 0;
        // A repeated call restarts from zero, and removing the pending tick keeps only one ticking
        // chain.
        removeCallbacks(tick);
        postDelayed(tick, FRAME);
    }

    public void setOnProgressFinishListner(OnProgressFinishListner listener) {
        this.onProgressFinishListner = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the ticks, so the listener is not told in that case.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a width of 120 the stroke is 10 and the oval spans 10 to 110; since the stroke is
        // centred on the arc, half a stroke of margin stays around the ring.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees starts the arc at the top, and it sweeps clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
