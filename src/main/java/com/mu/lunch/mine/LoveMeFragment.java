/*
 * Shows a paged list of users who liked the current user, ten rows at a time, and lets the user
 * like each one back. Pull-down resets page and removedNum and reloads page 1, while pull-up
 * advances page. loadData sends offset and limit, then replaces or appends rows, and rolls page
 * back when a later page comes back empty or fails. A successful like-back in userOperate removes
 * the row and increases removedNum, which shrinks the next offset so server rows that moved up are
 * not skipped. Tapping a row opens that user's profile.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.mine.adapter.HeartBeatAdapter;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.response.GetLoveResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;

import java.util.ArrayList;

public class LoveMeFragment extends BaseFragment {

    @BindView(R.id.listView)
    PullToRefreshListView listViewTrue;

    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;
    private HeartBeatAdapter heartBeatAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * List handed to the HeartBeatAdapter constructor; userOperate removes liked-back rows from it
     * directly before notifying the adapter.
     */
    private ArrayList<GetLoveInfo> loveUserInfos;
    private boolean isLoadMore;
    private boolean pullToRefresh;
    /**
     * One-based page number; page n maps to offset (n - 1) * PAGE_SIZE minus removedNum.
     */
    private int page = 1;
    /**
     * Number of loaded rows removed by a like operation since page 1, which no longer occupy
     * places in the server list.
     */
    private int removedNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.love_me_fragment_layout, container, false);
        return contentView;
    }

    public static Fragment getInstance() {
        Fragment fragment = new LoveMeFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        loveUserInfos = new ArrayList<>();
        heartBeatAdapter = new HeartBeatAdapter(getActivity(), loveUserInfos, true);
        // The adapter's like button calls userOperate with type "like" for that row.
        heartBeatAdapter.setOnLikeClickListener(new HeartBeatAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(final GetLoveInfo item) {
                userOperate("like", item);
            }
        });

        listViewTrue.setAdapter(heartBeatAdapter);
        listViewTrue.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over: page 1 with removedNum at zero gives offset 0.
                pullToRefresh = true;
                isLoadMore = false;
                page = 1;
                removedNum = 0;
                loadData(pullToRefresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });

        listViewTrue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions include header views, so the header count is subtracted to
                // get the adapter index.
                int pos = position - listViewTrue.getRefreshableView().getHeaderViewsCount();
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                // Only avatar and uid are filled in, and the profile screen receives them as the
                // "extra_key_user" extra.
                UserInfo info = new UserInfo();
                info.setAvatar(heartBeatAdapter.getItem(pos).getUser_avatar());
                info.setUid(heartBeatAdapter.getItem(pos).getUid());
                intent.putExtra("extra_key_user", info);
                startActivity(intent);
            }
        });
        // Starts a refresh in code. The library passes it to the listener above, so the first load
        // goes through onPullDownToRefresh.
        listViewTrue.setRefreshing();

    }

    public void loadData(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, GetLoveResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(GetLoveResponse response) {
                if (response.getCode() == 0) {
                    // Page 1 replaces the list. Later pages append, and an empty later page shows
                    // the "no more" toast and steps the page counter back.
                    if (page == 1) {
                        // Page 1 clears the old rows first, so a refresh does not duplicate them.
                        heartBeatAdapter.clear();
                        if (response.getData() != null && response.getData().size() > 0) {
                            emtyLayout.setVisibility(View.GONE);
                        } else {
                            emtyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    //只要加载到数据就显示listView
                    if (response.getData() != null && response.getData().size() > 0) {
                        heartBeatAdapter.addAll(response.getData());
                        emtyLayout.setVisibility(View.GONE);
                    } else {
                        if (page == 1) {
                            emtyLayout.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            ToastUtil.showToast(getActivity(), "没有更多数据咯~");
                        }
                    }
                    // onRefreshComplete ends the pull indicator for both pull-down and pull-up
                    // loads.
                    heartBeatAdapter.notifyDataSetChanged();
                    listViewTrue.onRefreshComplete();
                } else {
                    // On an error code, the refresh is completed and a failed later page is
                    // stepped back.
                    if (page > 1) {
                        page--;
                    }
                    listViewTrue.onRefreshComplete();
                    if (TextUtil.notNull(response.getMsg())) {
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                // A connection failure rolls back a later page the same way, so the next pull-up
                // asks for that page again.
                if (page > 1) {
                    page--;
                }
                listViewTrue.onRefreshComplete();
            }

            @Override
            protected GetLoveResponse run(Void... voids) {

                GetLoveRequest request = new GetLoveRequest();
                String token = UserRepo.getInstance().get(getActivity()).getToken();
                request.setAccess_token(token);
                request.setLimit(PAGE_SIZE);
                // Offset is computed from the page, less the rows removed since: page 3 with a
                // limit of 10 gives offset 20.
                int offset = (page - 1) * request.getLimit() - removedNum;
                request.setOffset("" + offset);
                request.setType("0");
                return HttpRequestUtil.getInstance().getLoveInfo(request);
            }

        }.execute();
    }

    private void loadMore() {
        // page is increased before the request is sent and is rolled back when a load fails or
        // comes back empty.
        page++;
        // loadData chooses between replacing and appending from page, which was just increased.
        pullToRefresh = true;
        isLoadMore = true;
        loadData(pullToRefresh);
    }


    private void userOperate(final String type, final GetLoveInfo item) {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(BaseResponse response) {
                if (response.getCode() == 0) {
                    // The row leaves the loaded list without a reload, and removedNum records it.
                    // After liking back 3 rows from page 1, the request for page 2 uses offset 10
                    // - 3 = 7.
                    loveUserInfos.remove(item);
                    removedNum++;
                    heartBeatAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected BaseResponse run(Void... voids) {
                LikeOperateRequest request = new LikeOperateRequest();
                request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                request.setUid(item.getUid());
                request.setType(type);
                // Liking back sends status 1 (like), as the other screens do; -1 would unlike.
                request.setStatus(1);
                return HttpRequestUtil.getInstance().userOperate(request);
            }

        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
