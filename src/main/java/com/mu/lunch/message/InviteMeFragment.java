/*
 * Shows a paged, pull-to-refresh list of invitation records fetched with request type "1", and
 * opens a profile when a row is tapped. Pulling down resets page to 1 and pulling up increments
 * it; both paths call loadData, which derives the request offset from page. When a response
 * arrives, page 1 replaces the adapter contents and later pages append to them. The empty layout
 * is shown only when the first page has no rows. The first load starts from setRefreshing at the
 * end of onViewCreated.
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
import com.mu.lunch.message.adapter.InviteMeAdapter;
import com.mu.lunch.message.bean.InviteInfo;
import com.mu.lunch.message.request.InviteRequest;
import com.mu.lunch.message.response.InviteResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class InviteMeFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.listView)
    PullToRefreshListView listViewTrue;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;
    private InviteMeAdapter heartBeatAdapter;
    private ArrayList<InviteInfo> loveUserInfos;
    private boolean pullToRefresh;
    private boolean isLoadMore;
    /**
     * 1-based page number. It is the paging state that both run and onCompleteTask read.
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
        ButterKnife.bind(this, view);
        loveUserInfos = new ArrayList<>();
        heartBeatAdapter = new InviteMeAdapter(getActivity(),loveUserInfos);
        listViewTrue.setAdapter(heartBeatAdapter);
        listViewTrue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Reported positions count the header views of the inner ListView, so the
                    // header count is subtracted to get the adapter index. For example, with one
                    // header, position 1 is item 0.
                    int pos = position - listViewTrue.getRefreshableView().getHeaderViewsCount();
                    Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                    // Only the avatar and uid are copied into the UserInfo handed to
                    // TaProfileActivity under "extra_key_user".
                    UserInfo info = new UserInfo();
                    info.setAvatar(heartBeatAdapter.getItem(pos).getUser_avatar());
                    info.setUid(heartBeatAdapter.getItem(pos).getUid());
                    intent.putExtra("extra_key_user", info);
                    startActivity(intent);
            }
        });
        listViewTrue.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefresh = true;
                isLoadMore = false;
                // Setting page back to 1 makes the response handler clear the adapter before it
                // adds rows.
                page = 1;
                loadData(pullToRefresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // Entering the refreshing state makes the library call onPullDownToRefresh, which loads
        // the first page without any gesture.
        listViewTrue.setRefreshing();
    }

    public void loadData(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, InviteResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(InviteResponse response) {
                // A nonzero code shows the server message, ends the pull and steps a load-more
                // page back; the rows stay unchanged.
                if (response.getCode() == 0) {
                    // On page 1 the old rows are dropped first, so a refresh replaces them instead
                    // of duplicating them.
                    if (page == 1) {
                        heartBeatAdapter.clear();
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
                        // An empty later page keeps the rows already shown, steps page back and
                        // shows a toast saying there is no more data.
                        if (page == 1){
                            emtyLayout.setVisibility(View.VISIBLE);
                        }else {
                            page--;
                            ToastUtil.showToast(getActivity(),"没有更多数据咯~");
                        }
                    }
                    heartBeatAdapter.notifyDataSetChanged();
                    // Ends the pull animation started by either gesture.
                    listViewTrue.onRefreshComplete();
                } else {
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                    listViewTrue.onRefreshComplete();
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                if (isLoadMore && page > 1) {
                    page--;
                }
                listViewTrue.onRefreshComplete();
            }


            @Override
            protected InviteResponse run(Void... voids) {
                InviteRequest request = new InviteRequest();
                request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                request.setLimit(PAGE_SIZE);
                // The offset counts whole pages already loaded: page 3 with a limit of 10 gives
                // offset 20.
                int offset = (page - 1) * request.getLimit();
                request.setOffset(offset);
                // This type value is the only request difference from MyInviteFragment, which
                // sends "0".
                request.setType("1");
                return HttpRequestUtil.getInstance().getInviteInfo(request);
            }
        }.execute();
    }

    private void loadMore() {
        // page is advanced before the request so that run computes the next offset from it.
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
