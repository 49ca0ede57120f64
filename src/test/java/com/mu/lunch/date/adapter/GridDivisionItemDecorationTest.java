/*
 * Lays out a 300 by 600 RecyclerView with a three-column grid and five blank items. It then asks
 * GridDivisionItemDecoration(20, true) for each child's offsets and compares them with a table.
 */
package com.mu.lunch.date.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city grid's spacing: three columns, and no side margins for the trailing placeholder. */
@RunWith(RobolectricTestRunner.class)
public class GridDivisionItemDecorationTest {

    @Test
    public void columnsShareTheGapAndThePlaceholderLosesItsSides() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // Exact measuring and layout are needed so the five children exist, because getChildAt
        // returns null before layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 600);

        GridDivisionItemDecoration decoration = new GridDivisionItemDecoration(20, true);
        // Each pair is {left, right}. In the first row each column gets 20 horizontally in total
        // (0+20, 10+10, 20+0), so the three cells keep equal width and neighbours end up 30 apart.
        // Item 4, the middle column of the second row, gets 0 and 0 instead of 10 and 10.
        int[][] expected = {{0, 20}, {10, 10}, {20, 0}, {0, 20}, {0, 0}};
        for (int i = 0; i < 5; i++) {
            Rect out = new Rect();
            // A fresh State is passed each time, and every item must get a bottom offset of 20.
            decoration.getItemOffsets(out, rv.getChildAt(i), rv, new RecyclerView.State());
            assertEquals("left of " + i, expected[i][0], out.left);
            assertEquals("right of " + i, expected[i][1], out.right);
            assertEquals("bottom of " + i, 20, out.bottom);
        }
    }
}
