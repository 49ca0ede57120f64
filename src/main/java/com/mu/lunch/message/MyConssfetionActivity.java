/*
 * Shows two EnvelopeListFragment pages in a ViewPager with tabs. The fragment from
 * getInstance(false) is page 0 and the one from getInstance(true) is page 1. EnvelopePageAdapter
 * supplies the tab titles in that same order.
 */
package com.mu.lunch.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyConssfetionActivity extends BaseActivity {
    @BindView(R.id.layout_tab)
    TabLayout layout_tab;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    EnvelopePageAdapter mAdapter;
    @Override
    public void setTitle() {
        tvTitle.setText("我的信箱");
        line.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confession_layout);
        ButterKnife.bind(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EnvelopeListFragment.getInstance(false));
        fragments.add(EnvelopeListFragment.getInstance(true));
        mAdapter = new EnvelopePageAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(mAdapter);

        // Called after setAdapter so the tabs are built from the adapter's page titles.
        layout_tab.setupWithViewPager(view_pager);
    }


    static class EnvelopePageAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by page position, so it needs one entry per fragment. A third fragment would
         * make getPageTitle throw ArrayIndexOutOfBoundsException.
         */
        public static final String[] titles = {"收到的信件", "寄出的信件"};
        public List<Fragment> fragments;

        public EnvelopePageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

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
            return titles[position];
        }
    }

}
