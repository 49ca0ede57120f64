/*
 * Stand-in for com.wind.baselib's SpacesItemDecoration (an in-house module no registry serves):
 * leaves a gap of the given size in dp below each RecyclerView row.
 */
package com.wind.baselib.utils.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        outRect.bottom = (int) (space * density + 0.5f);
    }
}
