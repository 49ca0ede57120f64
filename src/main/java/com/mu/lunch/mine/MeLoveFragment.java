/*
 * Shows, in a pull-to-refresh list, the users who liked the current user, loaded from the server
 * ten rows at a time. onViewCreated binds the views, wires row clicks and the refresh listener,
 * and then calls setRefreshing, which in this library runs the pull-down handler for the first
 * load. Pull-down resets the paging state and replaces the list; pull-up advances the page and
 * appends. The page and removedNum fields are shared between loadData, loadMore and userOperate
 * and together give the offset of each request. Users who are not VIP can open only the first
 * row's profile.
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
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;

import java.util.ArrayList;

public class MeLoveFragment extends BaseFragment {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private HeartBeatAdapter heartBeatAdapter;
    private ArrayList<GetLoveInfo> loveUserInfos;

    /**
     * 1-based page of the last request; loadMore raises it and the reply handler lowers it again
     * when that page brings nothing.
     */
    private int page = 1;
    /**
     * Number of loaded rows removed by a like operation since page 1, which no longer occupy
     * places in the server list.
     */
    private int removedNum = 0;
    private boolean pullToRefresh;
    private boolean isLoadMore;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;

    /**
     * Used both as the request limit and, through it, as the step of the offset.
     */
    private static final int PAGE_SIZE = 10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.love_me_fragment_layout, container, false);
        return contentView;
    }

    /**
     * Returns a new fragment each time, with no arguments set.
     */
    public static Fragment getInstance() {
        Fragment fragment = new MeLoveFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before listView and emtyLayout are touched below.
        ButterKnife.bind(this, view);
        loveUserInfos = new ArrayList<>();
        heartBeatAdapter = new HeartBeatAdapter(getActivity(), loveUserInfos, false);
        listView.setAdapter(heartBeatAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position counts header views of the inner ListView, so they are
                // subtracted to get the adapter index: with one header, a click at position 1
                // opens item 0.
                position = position - listView.getRefreshableView().getHeaderViewsCount();
                // When the stored user's is_vip is 0, only the first row opens a profile; any
                // other row offers a dialog whose confirm button opens VipActivity.
                if (UserRepo.getInstance().get(getActivity()).getSpecialInfo().getIs_vip() == 0) {
                    if (position == 0) {//跳转到ta的主页
                        Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                        // The profile screen gets a UserInfo holding only the avatar and uid of
                        // the row, under the key "extra_key_user".
                        UserInfo info = new UserInfo();
                        info.setAvatar(heartBeatAdapter.getItem(position).getUser_avatar());
                        info.setUid(heartBeatAdapter.getItem(position).getUid());
                        intent.putExtra("extra_key_user", info);
                        startActivity(intent);
                    } else {
                        AppDialogHelper.showNormalDialog(getActivity(), "开通加V会员才能查看所有喜欢您的人", "取消", "去开通", new AppDialogHelper.DialogOperCallback() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                startActivity(new Intent(getActivity(), VipActivity.class));
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                    UserInfo info = new UserInfo();
                    info.setAvatar(heartBeatAdapter.getItem(position).getUser_avatar());
                    info.setUid(heartBeatAdapter.getItem(position).getUid());
                    intent.putExtra("extra_key_user", info);
                    startActivity(intent);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets page to 1 and removedNum to 0, so the next request starts at
                // offset 0 and its reply replaces the list.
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
        listView.setRefreshing();
    }


    /**
     * Sends one page request and merges the reply into the adapter: page 1 replaces the rows,
     * later pages append.
     */
    public void loadData(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, GetLoveResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(GetLoveResponse response) {
                // On a failed code onRefreshComplete is still called, so the refresh spinner is
                // stopped on that path too.
                if (response.getCode() == 0) {
                    // Clearing only on page 1 is what makes a refresh replace the list while
                    // load-more appends to it.
                    if (page == 1) {
                        heartBeatAdapter.clear();
                        if (response.getData() != null && response.getData().size() > 0) {
                            emtyLayout.setVisibility(View.GONE);
                        } else {
                            emtyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // 加载刷新的数据
                    if (response.getData() != null && response.getData().size() > 0) {
                        heartBeatAdapter.addAll(response.getData());
                        emtyLayout.setVisibility(View.GONE);
                    } else {
                        //已经没有更多数据
                        if (page == 1) {
                            emtyLayout.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            ToastUtil.showToast(MeLoveFragment.this.getActivity(), "没有更多数据咯~");
                        }
                    }
                    // onRefreshComplete stops the header or footer spinner on the success path.
                    heartBeatAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                } else {
                    // Page 1 is never lowered, so the page stays at or above 1.
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    if (TextUtil.notNull(response.getMsg())) {
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            protected void onConnectFailed() {
                // A connection failure is handled like a failed code: the page rolls back and the
                // spinner stops.
                super.onConnectFailed();
                if (page > 1) {
                    page--;
                }
                listView.onRefreshComplete();
            }

            @Override
            protected GetLoveResponse run(Void... voids) {

                GetLoveRequest request = new GetLoveRequest();
                request.setAccess_token(UserRepo.getInstance().get(MeLoveFragment.this.getActivity()).getToken());
                request.setLimit(PAGE_SIZE);
                // The offset is worked out from the page number, less the rows removed since: page
                // 3 with limit 10 gives offset 20.
                int offset = (page - 1) * request.getLimit() - removedNum;
                // The offset goes as a string; with removedNum 2, page 3 gives 10 * 2 - 2 = 18, as
                // the two removed rows no longer take places in the server list.
                request.setOffset(offset + "");
                request.setType("1");
                return HttpRequestUtil.getInstance().getLoveInfo(request);
            }
        }.execute();
    }

    private void loadMore() {
        // The page goes up before the request and is rolled back when the reply is empty, carries
        // a failed code or does not come, so the next pull-up asks for the same page again.

        page++;
        pullToRefresh = true;
        isLoadMore = true;
        loadData(pullToRefresh);
    }

    /**
     * 用户操作（喜欢/撩一下等）
     */
    private void userOperate(final String type, final GetLoveInfo item) {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(BaseResponse response) {
                // The server message is shown whatever the code.
                ToastUtil.showToast(response.getMsg());
                if (response.getCode() == 0) {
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
                request.setAccess_token(UserRepo.getInstance().get(MeLoveFragment.this.getActivity()).getToken());
                request.setUid(item.getUid());
                request.setType(type);
                int status = -1;
                request.setStatus(status);
                return HttpRequestUtil.getInstance().userOperate(request);
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
