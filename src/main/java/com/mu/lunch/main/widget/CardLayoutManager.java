/*
 * Lays a RecyclerView out as a stack of cards: item 0 on top, the next showCount items under it,
 * each level a little smaller and lower. While the top card is dragged (updateLayout) the cards
 * under it grow towards the places they will take; after each layout pass OnLayoutListener is told.
 */
package com.mu.lunch.main.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private static final float SCALE_GAP = 0.05f;
    private static final float TRANSLATION_GAP = 0.04f;

    private final int showCount;
    private OnLayoutListener onLayoutListener;

    public interface OnLayoutListener {
        void layoutFinish();
    }

    public CardLayoutManager(Context context, int showCount) {
        this.showCount = showCount;
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int visible = Math.min(getItemCount(), showCount + 1);
        // 从最底下一张开始加，第 0 项最后加入，在最上面
        for (int position = visible - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecorated(view, left, top, left + width, top + height);
            view.setTranslationX(0);
            view.setRotation(0);
            place(view, position, 0);
        }
        if (onLayoutListener != null) {
            onLayoutListener.layoutFinish();
        }
    }

    /**
     * The top card has moved by (translationX, translationY): the cards under it come forward by
     * the share of half the width it has moved.
     */
    public void updateLayout(float translationX, float translationY) {
        float distance = (float) Math.sqrt(translationX * translationX + translationY * translationY);
        float fraction = getWidth() == 0 ? 0 : Math.min(1f, distance / (getWidth() / 2f));
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            place(getChildAt(i), count - 1 - i, fraction);
        }
    }

    /**
     * 顶部卡片回到原位，下面的卡片也回到原位
     */
    public void reset() {
        updateLayout(0, 0);
    }

    /**
     * 顶部卡片移除后重新摆放
     */
    public void removeTopViewEnd() {
        requestLayout();
    }

    private void place(View view, int level, float fraction) {
        float scale = 1 - (level - fraction) * SCALE_GAP;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY((level - fraction) * view.getHeight() * TRANSLATION_GAP);
    }
}
