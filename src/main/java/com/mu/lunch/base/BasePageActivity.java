/*
 * Paged list screen base: onCreate wires a pull-to-refresh RecyclerView to the subclass adapter
 * and loads page 1. Pull-down reloads page 1, pull-up asks for the next page; each load calls
 * request(page) in a background task and either replaces the list (page 1) or appends to it. mPage
 * is the shared state between the loader and its callbacks and is rolled back when a later page
 * fails. The LoadingLayout switches between loading, content, empty and error views.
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
public abstract class BasePageActivity<T extends DisplayItem, Q extends BaseRequest, P
        extends PageResponse<T>>
        extends BaseActivity {

    /**
     * Filled with replace() for page 1 and addAll() for later pages.
     */
    protected BaseDelegateRecyclerAdapter mAdapter;
    /**
     * The layout returned must contain R.id.layout_loading and R.id.prv, since onCreate casts
     * those views.
     */
    protected int getLayoutRes() {
        return R.layout.activity_baselist;
    }
    /**
     * Despite its name this is the LoadingLayout state view, not the RecyclerView layout manager.
     */
    LoadingLayout mLayoutManager;
    public PullToRefreshRecyclerView mPrv;
    /**
     * 1-based page of the load in progress; set before loadData and read by run and both
     * callbacks.
     */
    private int mPage;
    /**
     * Only the last added decoration is kept, so removeItemDecoration removes just that one.
     */
    private RecyclerView.ItemDecoration mItemDecoration;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());

        mLayoutManager = (LoadingLayout) findViewById(R.id.layout_loading);
        mLayoutManager.setEmptyImage(R.drawable.empty_icon);
        mLayoutManager.setEmptyText("空空如也~");
        mPrv = (PullToRefreshRecyclerView) findViewById(R.id.prv);
        mAdapter = getAdapter();
        // BOTH enables pull-down (refresh) and pull-up (next page).
        mPrv.setMode(PullToRefreshBase.Mode.BOTH);
        mPrv.getRefreshableView().setLayoutManager(getLayoutManager());
        mPrv.setAdapter(mAdapter);
        // Retry from the error view restarts at page 1.
        mLayoutManager.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutManager.showLoading();
                loadFirstPage();
            }
        });
        // Default item spacing; subclasses can take it off with removeItemDecoration.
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
        loadFirstPage();
    }


    protected int getChildAdapterPosition(View child) {
        return mPrv.getRefreshableView().getChildAdapterPosition(child);
    }

    protected View getFocusedChild() {
        return mPrv.getRefreshableView().getFocusedChild();
    }

    protected abstract BaseDelegateRecyclerAdapter getAdapter();


    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {

        this.mItemDecoration = itemDecoration;
        this.mPrv.getRefreshableView().addItemDecoration(itemDecoration);
    }


    protected void removeItemDecoration() {
        this.mPrv.getRefreshableView().removeItemDecoration(mItemDecoration);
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
        // A new task per load; run executes in the background and the callbacks update the UI.
        new BaseHttpAsyncTask<Void, Void, P>(getActivity(), false) {

            @Override
            protected void onCompleteTask(P p) {

                // Results arriving after the activity is finishing are dropped so no views are
                // touched during teardown.
                if (!BasePageActivity.this.isFinish()) {
                    // Code 0 is success; any other code shows the server message, steps a later
                    // page back and leaves the list as it was.
                    if (p.getCode() == 0) {
                        // mPage picks the branch: after two pull-ups mPage is 3, so items are
                        // appended.
                        if (mPage == 1) {
                            onLoadFirstPageSuccess(p);
                        } else {
                            onLoadNextPageSuccess(p);
                        }

                    } else {
                        ToastUtil.showToast(p.getMsg());
                        if (mPage != 1) {
                            mPage--;
                        }
                    }
                    // Stops the pull indicator whether the response succeeded or not.
                    mPrv.onRefreshComplete();
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                // Page 1 failure shows the error view; a later page is decremented so the next
                // pull-up asks for it again, e.g. page 3 fails, mPage returns to 2, the next
                // pull-up requests 3.
                if (mPage == 1) {
                    mLayoutManager.showError();
                } else {
                    mPage--;
                }
                mPrv.onRefreshComplete();
            }

            @Override
            protected P run(Void... params) {

                // Reads mPage when the task runs, so it must already be set by loadFirstPage or
                // loadNextPage.
                return request(mPage);
            }
        }.execute();
    }

    /**
     * Runs off the main thread; subclasses perform the blocking request for the given 1-based
     * page.
     */
    protected abstract P request(int page);

    /**
     * An empty later page appends nothing but still shows the content view.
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
        // An empty first page shows the empty view and leaves the adapter's old items in place.
        if (items.isEmpty()) {
            mLayoutManager.showEmpty();
        } else {
            // Items are copied because a List<T> is not a List<DisplayItem> for the adapter.
            List<DisplayItem> displayItems = new ArrayList<>();
            for (T item : items) {
                displayItems.add(item);
            }
            mAdapter.replace(displayItems);
            mLayoutManager.showContent();
        }
    }
}
