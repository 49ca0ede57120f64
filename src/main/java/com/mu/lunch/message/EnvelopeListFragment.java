/*
 * One page of 我的信箱: the confession letters I received (getInstance(false)) or sent
 * (getInstance(true)), ten a page in a pull-to-refresh list; pull-down reloads page 1 and pull-up
 * appends the next. A tap on a letter posts EnvelopeItemClickEvent; the page it came from opens
 * the letter through getConfessDetail and shows it in a dialog, and a received letter then shows
 * as read.
 */
package com.mu.lunch.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.message.bean.ConfesionDetailInfo;
import com.mu.lunch.message.bean.MyConfesionsInfo;
import com.mu.lunch.message.event.EnvelopeItemClickEvent;
import com.mu.lunch.message.request.ConfessionsRequest;
import com.mu.lunch.message.request.GetConfesionDetailRequest;
import com.mu.lunch.message.response.ConfesionDetailResponse;
import com.mu.lunch.message.response.MyConfesionsResponse;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnvelopeListFragment extends BaseFragment {
    /**
     * Also the offset step: page n asks from offset (n - 1) * 10, so page 3 starts at 20.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;
    private QuickAdapter<MyConfesionsInfo> mAdapter;
    /**
     * true: 寄出的信件；false: 收到的信件
     */
    private boolean isSend;
    /**
     * The 1-based page last asked for. Pull-up raises it before loading, and a failed or empty
     * later page lowers it again, so the next pull-up retries the same page.
     */
    private int page = 1;

    /**
     * The flag goes through the arguments Bundle, so onViewCreated can read it back even after the
     * fragment is recreated.
     */
    public static EnvelopeListFragment getInstance(boolean isSend) {
        EnvelopeListFragment fragment = new EnvelopeListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSend", isSend);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.love_me_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so only fragments with a live view
        // receive click events.
        EventBus.getDefault().register(this);
        // Read before the adapter and the first load are set up, because both depend on it.
        isSend = getArguments().getBoolean("isSend");
        mAdapter = new QuickAdapter<MyConfesionsInfo>(getActivity(), R.layout.item_envelope_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, MyConfesionsInfo item) {
                Glide.with(context).load(item.getUser_avatar()).into((ImageView) helper.getView(R.id.iv_avatar));
                // The prefix shows direction: a sent letter names its receiver and a received one
                // names its sender.
                helper.setText(R.id.tv_name, (isSend ? "寄给 " : "来自 ") + item.getName());
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_content, item.getContent());
                // 收到的信没看过时显示“未读”
                helper.getView(R.id.tv_unread).setVisibility(!isSend && item.getIs_read() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        listView.setAdapter(mAdapter);
        // Both directions call loadData. The page number is set first because run reads it when
        // the task builds its request.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list may add header rows that shift positions; with one
                // header, row 1 is adapter item 0.
                int pos = position - listView.getRefreshableView().getHeaderViewsCount();
                // Posted rather than handled here. Both pages receive the event, and the handler
                // filters by isSend.
                EventBus.getDefault().post(new EnvelopeItemClickEvent(mAdapter.getItem(pos), isSend));
            }
        });
        listView.setRefreshing();
    }

    private void loadData() {
        new BaseHttpAsyncTask<Void, Void, MyConfesionsResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(MyConfesionsResponse response) {
                // Code 0 is success. Any other code counts as a failure and shows the server's
                // message.
                if (response.getCode() == 0) {
                    // A page-1 result replaces the list, and later pages are appended.
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    if (response.getData() != null && response.getData().size() > 0) {
                        mAdapter.addAll(response.getData());
                    } else if (page > 1) {
                        page--;
                        ToastUtil.showToast(getActivity(), "没有更多数据咯~");
                    }
                    // Runs after both branches, so an empty first page shows the empty view and
                    // any data hides it.
                    emtyLayout.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Undoes the pull-up's increment on a server error. Page never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                }
                // Stops the refresh indicator whatever the result.
                listView.onRefreshComplete();
            }

            @Override
            protected void onConnectFailed() {
                // Keeps the base class's handling of the failed connection before restoring the
                // page and the indicator.
                super.onConnectFailed();
                if (page > 1) {
                    page--;
                }
                listView.onRefreshComplete();
            }

            @Override
            protected MyConfesionsResponse run(Void... voids) {

                ConfessionsRequest request = new ConfessionsRequest();
                // Type 1 asks for sent letters and 0 for received ones.
                request.setType(isSend ? "1" : "0");
                request.setLimit(PAGE_SIZE);
                // Offset is sent as text, so page 2 gives "10".
                request.setOffset("" + (page - 1) * PAGE_SIZE);
                return HttpRequestUtil.getInstance().getConfessList(request);
            }
        }.execute();
    }

    /**
     * 两页都会收到点击事件，只处理本页的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnvelopeItemClickEvent(final EnvelopeItemClickEvent event) {
        // Both pages are subscribed, so each click reaches both. The page whose direction differs
        // returns here.
        if (event.isSend() != isSend) {
            return;
        }
        new BaseHttpAsyncTask<Void, Void, ConfesionDetailResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(ConfesionDetailResponse response) {
                if (response.getCode() == 0) {
                    // Marked read only after the server returns the letter. The adapter then
                    // redraws, so the unread mark disappears without a reload.
                    event.getUserInfo().setIs_read(1);
                    mAdapter.notifyDataSetChanged();
                    ConfesionDetailInfo letter = response.getData();
                    // The dialog title uses the same direction prefix as the list row.
                    AppDialogHelper.showNoOpDialog(getActivity(), (isSend ? "寄给 " : "来自 ") + letter.getName(),
                            letter.getContent());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected ConfesionDetailResponse run(Void... voids) {
                GetConfesionDetailRequest request = new GetConfesionDetailRequest();
                // The detail is looked up by the letter id carried in the event, not by list
                // position.
                request.setId(event.getUserInfo().getId());
                return HttpRequestUtil.getInstance().getConfessDetail(request);
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated; a view created later registers again.
        EventBus.getDefault().unregister(this);
    }
}
