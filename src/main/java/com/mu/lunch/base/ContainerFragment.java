/*
 * Fragment that pages between the child fragments of getFragments() in its view_pager, with one
 * tab per title of getTitles() in its layout_tab. The layout of getLayoutRes() holds both.
 */
package com.mu.lunch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mu.lunch.R;

import java.util.List;

public abstract class ContainerFragment extends AbsBaseFragment {

    /**
     * Protected so subclasses can read or change the current page.
     */
    protected ViewPager view_pager;
    private TabLayout layout_tab;

    /**
     * Read once per onViewCreated. The adapter keeps this list, so it must match getTitles in size
     * and order.
     */
    protected abstract List<Fragment> getFragments();

    public abstract List<String> getTitles();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        layout_tab = (TabLayout) view.findViewById(R.id.layout_tab);
        // Both lists are captured here. getPageTitle reads titles at the same index as the page,
        // so a shorter title list throws on the missing page.
        final List<Fragment> fragments = getFragments();
        final List<String> titles = getTitles();
        // Uses the child fragment manager, so the pages are children of this fragment rather than
        // of the activity.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Builds one tab per page from getPageTitle and keeps the selected tab and page in step.
        layout_tab.setupWithViewPager(view_pager);
    }

    /**
     * Only valid after onViewCreated; before that layout_tab is still null.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        layout_tab.addOnTabSelectedListener(listener);
    }
}
