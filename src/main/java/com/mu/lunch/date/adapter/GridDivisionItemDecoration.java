/*
 * Adds spacing to a three-column grid: every item gets a bottom gap, its horizontal gaps depend on
 * its column, and with a placeholder enabled the last item loses its horizontal gaps.
 */
package com.mu.lunch.date.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为GridLayoutManager 划分每行有多个元素的均有Item边距划分
 */
public class GridDivisionItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace; //边距设置数值
    private boolean mHasPlaceholder; //是否有占位符

    public GridDivisionItemDecoration(int space, boolean hasPlaceholder){
        this.mSpace = space;
        this.mHasPlaceholder = hasPlaceholder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace; //底部
        // Column comes from the layout position mod 3; e.g. with space 12, position 4 gives index
        // 1, so left and right are 6 each, while column 0 gets 12 on the right and column 2 gets
        // 12 on the left.
        int index = parent.getChildLayoutPosition(view) % 3; //每行3个元素 取模
        if (index == 0) {
            outRect.right = mSpace;
        } else if (index ==1) {
            outRect.left = mSpace / 2;
            outRect.right = mSpace / 2;
        } else if (index ==2) {
            outRect.left = mSpace;
        }

        // 如果有占位符设置
        if(mHasPlaceholder){
            int totolCount = parent.getAdapter().getItemCount();
            // The placeholder is taken to be the last adapter item; only its left and right are
            // reset, so it keeps the bottom gap.
            if(parent.getChildLayoutPosition(view) == totolCount -1){
                //占位符置边距为0
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }
}
