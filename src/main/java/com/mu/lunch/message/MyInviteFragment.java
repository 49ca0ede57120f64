/*
 * Lists the invitations returned for request type "0", ten per page, in a pull-to-refresh list;
 * tapping a row opens TaProfileActivity for that entry. The gestures set page and call loadData:
 * pull-down sets it to 1 and pull-up adds one. The response handler reads page to decide between
 * replacing and appending adapter rows, and between showing the empty layout and a toast saying
 * there is no more data. Apart from the adapter class and the type value, it behaves like
 * InviteMeFragment.
 */
package com.mu.lunch.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.adapter.InviteAdapter;
import com.mu.lunch.message.bean.InviteInfo;
import com.mu.lunch.message.request.InviteRequest;
import com.mu.lunch.message.response.InviteResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MyInviteFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.listView)
    PullToRefreshListView listViewTrue;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;
    private InviteAdapter heartBeatAdapter;
    private ArrayList<InviteInfo> loveUserInfos;
    private boolean pullToRefresh;
    private boolean isLoadMore;
    /**
     * Starts at 1 so the first request has offset 0.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.love_me_fragment_layout, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the uses of listViewTrue below, because the field is null until
        // then.
        ButterKnife.bind(this, view);
        loveUserInfos = new ArrayList<>();
        heartBeatAdapter = new InviteAdapter(getActivity(),loveUserInfos);
        listViewTrue.setAdapter(heartBeatAdapter);
        listViewTrue.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefresh = true;
                isLoadMore = false;
                // Page 1 tells onCompleteTask to clear the existing rows before adding the new
                // ones.
                page = 1;
                loadData(pullToRefresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        listViewTrue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Header views of the inner ListView, such as the refresh header, shift click
                // positions. Subtracting their count gives the adapter index.
                int pos = position - listViewTrue.getRefreshableView().getHeaderViewsCount();
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                UserInfo info = new UserInfo();
                info.setAvatar(heartBeatAdapter.getItem(pos).getUser_avatar());
                info.setUid(heartBeatAdapter.getItem(pos).getUid());
                intent.putExtra("extra_key_user", info);
                startActivity(intent);
            }
        });
        // Puts the list into the refreshing state; the library then calls onPullDownToRefresh, so
        // the first page is fetched without a gesture.
        listViewTrue.setRefreshing();
    }

    public void loadData(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, InviteResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(InviteResponse response) {
                // Only code 0 updates the rows; any other code shows getMsg in a toast. Both end
                // the refresh.
                if (response.getCode() == 0) {
                    if (page == 1) {
                        heartBeatAdapter.clear();
                        // On the first page, the empty layout's visibility follows whether any
                        // rows came back. Later pages never show it.
                        if (response.getData() != null && response.getData().size() > 0){
                            emtyLayout.setVisibility(View.GONE);
                        }else {
                            emtyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (response.getData() != null && response.getData().size() > 0) {
                        heartBeatAdapter.addAll(response.getData());
                        emtyLayout.setVisibility(View.GONE);
                    } else {
                        if (page == 1){
                            emtyLayout.setVisibility(View.VISIBLE);
                        }else {
                            // Reached when a page after the first comes back empty; the rows
                            // already shown stay and page steps back.
                            page--;
                            ToastUtil.showToast(getActivity(),"没有更多数据咯~");
                        }
                    }
                    heartBeatAdapter.notifyDataSetChanged();
                    listViewTrue.onRefreshComplete();
                } else {
                    if (page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                    listViewTrue.onRefreshComplete();
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                if (page > 1) {
                    page--;
                }
                listViewTrue.onRefreshComplete();
            }


            @Override
            protected InviteResponse run(Void... voids) {
                InviteRequest request = new InviteRequest();
                request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                request.setLimit(PAGE_SIZE);
                // Offset = (page - 1) × limit: page 2 with a limit of 10 gives offset 10, skipping
                // the first page.
                int offset = (page - 1) * request.getLimit();
                request.setOffset(offset);
                request.setType("0");
                return HttpRequestUtil.getInstance().getInviteInfo(request);
            }
        }.execute();
    }

    private void loadMore() {
        // Incremented before loadData so the request offset moves on to the next page.
        page++;
        pullToRefresh = true;
        isLoadMore = true;
        loadData(pullToRefresh);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(heartBeatAdapter);
    }

}
