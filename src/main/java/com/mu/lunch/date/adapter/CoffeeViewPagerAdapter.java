/*
 * Pages DateListInfo entries in a ViewPager, each page a CoffeeItemLayout filled from its entry.
 * addAll appends to the list and replace swaps it out; both notify, and because getItemPosition
 * returns POSITION_NONE the pager destroys and rebuilds every page after each change. Page clicks
 * go to an optional OnItemClickListener, which receives the page view and its position.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.date.widget.CoffeeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CoffeeViewPagerAdapter extends PagerAdapter {

    private List<DateListInfo> items = new ArrayList<>();

    public CoffeeViewPagerAdapter(Activity activity) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    @Override public int getCount() {
        return items.size();
    }

    public float getPageWidth(int position) {
        // Every page takes 0.38 of the pager width, so about 1 / 0.38 ≈ 2.6 pages are visible at
        // once.
        return 0.38f;
    }

    @Override public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself, so the view doubles as its own key object.
        return v == o;
    }

    // Forces every page to be recreated on notifyDataSetChanged
    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override public Object instantiateItem(final ViewGroup container, final int position) {
        final CoffeeItemLayout layout = new CoffeeItemLayout(container.getContext());
        // The position suffix gives each page a distinct transition name, for example
        // main_transition_name2 for position 2.
        ViewCompat.setTransitionName(layout, "main_transition_name" + position);
        layout.inflate(items.get(position));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The listener is read at click time, so one set after the page was built still
                // gets clicks; the captured position stays valid because every change rebuilds all
                // pages.
                if (listener != null) {
                    listener.onItemClick(layout, position);
                }
            }
        });
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(layout, params);
        return layout;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addAll(List<DateListInfo> userList) {
        items.addAll(userList);
        notifyDataSetChanged();
    }

    public void replace(List<DateListInfo> userList) {
        items.clear();
        items.addAll(userList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public DateListInfo get(int position) {
        return items.get(position);
    }

}
