/*
 * Paged list fragment base: onViewCreated finds a LoadingLayout and a pull-to-refresh RecyclerView
 * in the created view, attaches the subclass adapter and loads page 1. Pull-down reloads page 1
 * and pull-up requests the next page; each load runs request(page) in a background task, then page
 * 1 replaces the adapter contents while later pages append. mPage is shared between the loader and
 * its callbacks and is stepped back when a later page fails (server error or no connection).

 */
package com.mu.lunch.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mu.lunch.R;
import com.mu.lunch.base.request.BaseRequest;
import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;
import com.wind.baselib.utils.adapter.DisplayItem;
import com.wind.baselib.utils.decoration.SpacesItemDecoration;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 分页基类
 */
public abstract class BasePageFragment<T extends DisplayItem, Q extends BaseRequest, P
        extends PageResponse<T>>
        extends AbsBaseFragment {
    /**
     * Obtained once from getAdapter in onViewCreated; replaced on page 1, appended to afterwards.
     */
    public BaseDelegateRecyclerAdapter mAdapter;
    /**
     * The LoadingLayout that switches loading, content, empty and error views, not a RecyclerView
     * layout manager.
     */
    protected LoadingLayout mLayoutManager;
    public PullToRefreshRecyclerView mPrv;

    /**
     * Current 1-based page; set before each load and read by the task and its callbacks.
     */
    private int mPage;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The created view must contain R.id.layout_loading and R.id.prv, since both are cast
        // here.
        mLayoutManager = (LoadingLayout) view.findViewById(R.id.layout_loading);
        mLayoutManager.setEmptyImage(R.drawable.empty_icon);
        mLayoutManager.setEmptyText("空空如也~");
        mPrv = (PullToRefreshRecyclerView) view.findViewById(R.id.prv);
        mAdapter = getAdapter();
        mPrv.setMode(PullToRefreshBase.Mode.BOTH);
        mPrv.getRefreshableView().setLayoutManager(getLayoutManager());
        mPrv.setAdapter(mAdapter);
        // Retry from the error view shows loading and starts again at page 1.
        mLayoutManager.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutManager.showLoading();
                loadFirstPage();
            }
        });
        // Adds default spacing; unlike the activity base, no reference is kept to remove it later.
        addItemDecoration(new SpacesItemDecoration(10));
        mLayoutManager.showLoading();
        mPrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadNextPage();
            }
        });
        setBackgroundColor(Color.WHITE);
        // Starts the first load as soon as the views are wired.
        loadFirstPage();
    }

    protected abstract BaseDelegateRecyclerAdapter getAdapter();

    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.mPrv.getRefreshableView().addItemDecoration(itemDecoration);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;

    }

    /**
     * @param color 必须是具体的颜色值，ARGB
     */
    public void setBackgroundColor(int color) {
        mLayoutManager.setBackgroundColor(color);
    }

    public void loadFirstPage() {
        mPage = 1;
        loadData();
    }

    private void loadNextPage() {
        mPage++;
        loadData();
    }

    private void loadData() {
        new BaseHttpAsyncTask<Void, Void, P>(getActivity(), false) {

            @Override
            protected void onCompleteTask(P p) {

                // Responses arriving after the fragment is detached or its activity is finishing
                // are ignored.
                if (!BasePageFragment.this.isFinish()) {
                    // Only code 0 changes the list; other codes toast the server message.
                    if (p.getCode() == 0) {
                        if (mPage == 1) {
                            onLoadFirstPageSuccess(p);
                        } else {
                            onLoadNextPageSuccess(p);
                        }

                    } else {
                        ToastUtil.showToast(p.getMsg());
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                    // Ends the pull indicator on both success and server error.
                    mPrv.onRefreshComplete();
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                // Example: mPage is 4 and the connection fails, so it drops to 3 and the next
                // pull-up asks for 4 again; a page 1 failure shows the error view instead.
                if (mPage == 1) {
                    mLayoutManager.showError();
                } else {
                    mPage--;
                }
                mPrv.onRefreshComplete();
            }

            @Override
            protected P run(Void... params) {

                // Uses mPage as it stands when the task runs.
                return request(mPage);
            }
        }.execute();
    }

    /**
     * Called off the main thread to fetch the given 1-based page.
     */
    protected abstract P request(int page);

    /**
     * Appends even an empty page and then shows the content view.
     */
    private void onLoadNextPageSuccess(P p) {
        List<DisplayItem> displayItems = new ArrayList<>();
        for (T t : p.getItems()) {
            displayItems.add(t);
        }
        mAdapter.addAll(displayItems);
        mLayoutManager.showContent();
    }

    private void onLoadFirstPageSuccess(P p) {
        List<T> items = p.getItems();
        // Empty first page shows the empty view; earlier adapter items are not cleared.
        if (items.isEmpty()) {
            mLayoutManager.showEmpty();
        } else {
            // Copying is needed because the adapter takes DisplayItem lists and a List<T> is not
            // one.
            List<DisplayItem> displayItems = new ArrayList<>();
            for (T item : items) {
                displayItems.add(item);
            }
            mAdapter.replace(displayItems);
            mLayoutManager.showContent();
        }
    }
}
