/*
 * Pages a list of MainDateInfo through a ViewPager. Each page is a MainItemLayout filled from its
 * entry, and a click on it goes to an optional OnItemClickListener along with the page's position.
 * Pages are narrow, and every data change rebuilds all of them.
 */
package com.mu.lunch.main.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mu.lunch.main.bean.MainDateInfo;
import com.mu.lunch.main.widget.MainItemLayout;
import com.mu.lunch.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends PagerAdapter {

    private List<MainDateInfo> items = new ArrayList<>();

    private OnItemClickListener listener;

    public MainViewPagerAdapter(Activity activity) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so each key matches only its own
     * view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //返回这个属性，页面的切换不会是单纯的覆盖，而是需要重新加载
    @Override
    public int getItemPosition(Object object) {

        // Because no page is ever reported as unchanged, every notifyDataSetChanged destroys and
        // recreates all pages. This also keeps each page's captured position current.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 45% of the pager's width, so two pages and part of a third fit on
        // screen.
        return 0.45f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        MainItemLayout layout = new MainItemLayout(container.getContext());
        final MainItemLayout finalLayout = layout;
        // The transition name is unique per position, e.g. "main_transition_name3" for the fourth
        // page, so a shared-element transition can find that page.
        ViewCompat.setTransitionName(layout, "main_transition_name" + position);
        layout.inflate(items.get(position));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after the pages exist
                // still applies.
                if (listener != null) {
                    listener.onItemClick(finalLayout, position);
                }
            }
        });
        // 5dp gap to the right of each page; the pager drops margins, so it is the page's padding.
        layout.setPadding(0, 0, DisplayUtil.dip2px(container.getContext(), 5), 0);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addAll(List<MainDateInfo> userList) {
        items.addAll(userList);
        notifyDataSetChanged();
    }

    public void replace(List<MainDateInfo> userList) {
        items.clear();
        items.addAll(userList);
        notifyDataSetChanged();
    }
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MainDateInfo get(int i) {
        return items.get(i);
    }

}
