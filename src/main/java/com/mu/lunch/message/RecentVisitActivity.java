/*
 * Shows the people who recently visited the current user's profile in a pull-to-refresh list,
 * fetched from the server ten at a time. Pulling down resets page to 1 and replaces the rows.
 * Pulling up advances page and appends the result. loadData's task reads page only when it builds
 * the request, so page must be set before loadData is called. Tapping a row opens that visitor's
 * profile, but a user whose is_vip is 0 may open only the first row and is otherwise offered a
 * dialog leading to VipActivity.
 */
package com.mu.lunch.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.message.adapter.RecentVisitAdapter;
import com.mu.lunch.message.bean.VisitInfo;
import com.mu.lunch.message.request.VisitRequest;
import com.mu.lunch.message.response.VisitResponse;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class RecentVisitActivity extends BaseActivity  implements AdapterView.OnItemClickListener {
    /**
     * Sent as the request limit and also used to turn page into an offset, so it sets both how
     * many rows a page holds and where the next page starts.
     */
    private static final int PAGE_SIZE = 10;

    private RecentVisitAdapter heartBeatAdapter;
    private boolean isLoadMore;
    private boolean pullToRefresh;
    /**
     * One-based page number shared by the refresh callbacks and the request builder; page 1 also
     * tells onCompleteTask to replace the rows instead of appending them.
     */
    private int page = 1;
    /**
     * The list handed to the adapter; userOperate removes entries from this same reference and
     * then notifies the adapter.
     */
    private ArrayList<VisitInfo> loveUserInfos;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;

    @Override
    public void setTitle(){
        tvTitle.setText("最近来访");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_fragment_layout);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires the adapter and both listeners before setRefreshing, so the first load goes through
     * the same pull-down path that resets page to 1.
     */
    private void init() {
        ButterKnife.bind(this);
        loveUserInfos = new ArrayList<>();
        heartBeatAdapter = new RecentVisitAdapter(getActivity(), loveUserInfos);
        listView.setAdapter(heartBeatAdapter);
        listView.setOnItemClickListener(this);
        // OnRefreshListener2 gives separate callbacks for the two pull directions, which map to a
        // fresh first page and to the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefresh = true;
                isLoadMore = false;
                // Resetting page before loadData matters because the request computes its offset
                // from page when it runs.
                page = 1;
                loadData(pullToRefresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        listView.setRefreshing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Fetches one page and updates the list: run builds the VisitRequest from the stored token and
     * the current page, and onCompleteTask merges the result into the adapter. A non-zero response
     * code shows the server message, ends the pull indicator, steps page back after a failed
     * load-more and leaves the rows as they were.
     */
    public void loadData(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, VisitResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(VisitResponse response) {
                if (response.getCode() == 0) {
                    // On the first page the old rows are cleared first, so a pull-down replaces
                    // the list rather than adding duplicates; the empty layout is shown when that
                    // page holds no entries.
                    if (page == 1) {
                        heartBeatAdapter.clear();
                        if (response.getData() != null && response.getData().size() > 0){
                            emtyLayout.setVisibility(View.GONE);
                        }else {
                            emtyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Any non-empty page is appended; an empty later page keeps the existing rows,
                    // steps page back and shows a no-more-data toast.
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
                    heartBeatAdapter.notifyDataSetChanged();
                    // Ends the pull indicator for whichever direction started the load.
                    listView.onRefreshComplete();
                } else {
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                    showToast(response.getMsg());
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                if (isLoadMore && page > 1) {
                    page--;
                }
                listView.onRefreshComplete();
            }


            @Override
            protected VisitResponse run(Void... voids) {
                VisitRequest visitRequest = new VisitRequest();
                visitRequest.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                visitRequest.setLimit(PAGE_SIZE);
                // The offset skips the earlier pages: with a limit of 10, page 1 gives offset 0
                // and page 3 gives offset 20.
                int offset = (page - 1) * visitRequest.getLimit();
                visitRequest.setOffset(offset);
                visitRequest.setType("1");
                return HttpRequestUtil.getInstance().getVisitInfo(visitRequest);
            }
        }.execute();
    }

    /**
     * Advances page before loading, so the request asks for the next block of PAGE_SIZE entries
     * and onCompleteTask appends it.
     */
    private void loadMore() {
        page++;
        pullToRefresh = true;
        isLoadMore = true;
        loadData(pullToRefresh);
    }

    /**
     * Sends a like operation with status -1 for the item's uid under the given type. The server
     * message is toasted on every response; when the code is 0 the item is also removed from the
     * backing list and the adapter redrawn.
     */
    private void userOperate(String type, GetLoveInfo item) {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(BaseResponse response) {
                ToastUtil.showToast(response.getMsg());
                if (response.getCode() == 0) {
                    loveUserInfos.remove(item);
                    heartBeatAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected BaseResponse run(Void... voids) {
                LikeOperateRequest likeOperateRequest = new LikeOperateRequest();
                likeOperateRequest.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                likeOperateRequest.setUid(item.getUid());
                likeOperateRequest.setType(type);
                likeOperateRequest.setStatus(-1);
                return HttpRequestUtil.getInstance().userOperate(likeOperateRequest);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(heartBeatAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The pull-to-refresh list places its own header views above the rows, so position is
        // shifted by their count; with one header, a tap reported at position 1 maps to adapter
        // item 0.
        int pos = position - listView.getRefreshableView().getHeaderViewsCount();
        // Access depends on the stored user's is_vip: 0 limits profile viewing to the first
        // visitor, and any other value allows every row.
        if (UserRepo.getInstance().get(this).getSpecialInfo().getIs_vip() == 0) {
            if (pos == 0) {
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                // The profile screen is given only the visitor's avatar and uid, carried in a
                // UserInfo under extra_key_user.
                UserInfo userInfo = new UserInfo();
                userInfo.setAvatar(heartBeatAdapter.getItem(pos).getUser_avatar());
                userInfo.setUid(heartBeatAdapter.getItem(pos).getUid());
                intent.putExtra("extra_key_user", userInfo);
                startActivity(intent);
            } else {
                // Cancel only closes the dialog; confirm opens VipActivity.
                AppDialogHelper.showNormalDialog(this, "开通加V会员才能查看所有访问您的人", "取消", "去开通", new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        startActivity(new Intent(RecentVisitActivity.this, VipActivity.class));
                    }
                });
            }
        } else {
            //VIP会员
            Intent intent = new Intent(getActivity(), TaProfileActivity.class);
            UserInfo userInfo = new UserInfo();
            userInfo.setAvatar(heartBeatAdapter.getItem(pos).getUser_avatar());
            userInfo.setUid(heartBeatAdapter.getItem(pos).getUid());
            intent.putExtra("extra_key_user", userInfo);
            startActivity(intent);
        }
    }
}
