/*
 * The card stack of a zone: the top card (setTopView) follows the finger. Let go past a quarter
 * of the width, it flies out to that side and OnDragListener.dragRemove(left) is called; let go
 * near where it started, it is a tap (onItemClick); otherwise it springs back. The like and pass
 * buttons fly it out the same way (onPerformRightExitAnimation / onPerformLeftExitAnimation).
 */
package com.mu.lunch.main.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragRecycleView extends RecyclerView {

    /**
     * Shared by the fly-out and the spring-back animations, in milliseconds.
     */
    private static final long EXIT_DURATION = 300;

    /**
     * The card that follows the finger. It is null after a fly-out until setTopView is called
     * again, and while it is null no touch is handled.
     */
    private View topView;
    private OnDragListener onDragListener;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * True while a fly-out runs. It blocks touches and a second exit until the end action clears
     * it.
     */
    private boolean exiting;
    /**
     * Platform slop distance in pixels. A release with both offsets under it counts as a tap.
     */
    private final int touchSlop;

    public interface OnDragListener {
        /**
         * Returning false keeps this gesture from moving the card, since the down event is then
         * not consumed.
         */
        boolean onDown();

        void onDrag(float translationX, float translationY);

        /**
         * Returning false leaves the card where the finger let go, with no exit, tap or
         * spring-back.
         */
        boolean onUp(float dx, float dy);

        void onItemClick(View topView);

        void dragRemove(boolean left);
    }

    public DragRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void onPerformLeftExitAnimation() {
        exit(true);
    }

    public void onPerformRightExitAnimation() {
        exit(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Takes every touch from the children while a top card is set, so item views never get
        // their own clicks. Taps reach them only through onItemClick.
        return topView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (topView == null || onDragListener == null || exiting) {
            return false;
        }
        // Offsets are measured from the down point in screen coordinates, so they stay correct
        // while the card itself moves. On ACTION_DOWN they come from the previous gesture's point
        // and are not used.
        float dx = e.getRawX() - downX;
        float dy = e.getRawY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                dragging = onDragListener.onDown();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    topView.setTranslationX(dx);
                    topView.setTranslationY(dy);
                    // Tilts 15 degrees per full view width of movement, e.g. dx = 540 on a 1080
                    // wide view gives 7.5 degrees.
                    topView.setRotation(dx / getWidth() * 15);
                    onDragListener.onDrag(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When onUp returns false, dragging stays true and the card is left where it was
                // released.
                if (!dragging || !onDragListener.onUp(dx, dy)) {
                    return true;
                }
                dragging = false;
                // Past a quarter of the width the card exits: on a 1080 pixel view, dx = -300 is
                // beyond 270 and flies left.
                if (Math.abs(dx) > getWidth() / 4f) {
                    exit(dx < 0);
                } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    back();
                    onDragListener.onItemClick(topView);
                } else {
                    back();
                }
                return true;
            default:
                return true;
        }
    }

    private void back() {
        topView.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
        // Reports a zero offset at once, while the card is still animating back.
        onDragListener.onDrag(0, 0);
    }

    private void exit(final boolean left) {
        // Also guards the button paths: a second press during a fly-out, or a press with no top
        // card, does nothing.
        if (topView == null || exiting) {
            return;
        }
        exiting = true;
        // Captured so the end action resets this view even after topView is cleared.
        final View view = topView;
        // Moves the card one and a half view widths sideways. Only X is animated, so the drag's Y
        // offset and tilt remain until the end action.
        view.animate().translationX(left ? -getWidth() * 1.5f : getWidth() * 1.5f)
                .setDuration(EXIT_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        exiting = false;
                        // Cleared before dragRemove, so the listener must call setTopView before
                        // the next card can be dragged.
                        topView = null;
                        // Offsets are reset so the view shows no drag position or tilt if it is
                        // shown again.
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.setRotation(0);
                        if (onDragListener != null) {
                            onDragListener.dragRemove(left);
                        }
                    }
                }).start();
    }
}
