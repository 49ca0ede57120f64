/*
 * Lists the users the current user has blocked, page by page, and lets them unblock one user by
 * swiping a row or several at once through a check mode. Each page holds itemNum rows and is
 * requested at an offset derived from pageNum and removedNum; pulling up from the end loads the
 * next page. Unblocking sends the chosen ids comma-joined to the server and, on success, removes
 * those rows locally and adds their count to removedNum so later offsets stay aligned. Tapping a
 * row opens that user's profile, or toggles its selection while check mode is on.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.adapter.BlackListAdapter;
import com.mu.lunch.mine.bean.BlackInfo;
import com.mu.lunch.mine.request.CancelBlackRequest;
import com.mu.lunch.mine.request.GetBlackRequest;
import com.mu.lunch.mine.response.CancelResponse;
import com.mu.lunch.mine.response.GetBlackResponse;
import com.mu.lunch.register.response.LoginResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlacklistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_blacklist)
    SwipeMenuListView lv_blacklist;
    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView scrollView;

    @BindView(R.id.commit_btn)
    TextView commitBtn;

    @BindView(R.id.signature_back)
    ImageView back;

    @BindView(R.id.no_view)
    LinearLayout noView;
    @BindView(R.id.empty_layout)
    LinearLayout emtyLayout;

    private BlackListAdapter adapter;

    /**
     * Stays true until some page returns rows; an empty response while it is true means the whole
     * list is empty, not just exhausted.
     */
    private Boolean isFirstLoad = true;
    /**
     * 1-based page index; it is advanced before each load-more request and stepped back when that
     * request fails or returns nothing, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private int itemNum = 8;
    /**
     * Number of loaded rows unblocked so far, which no longer occupy places in the server list.
     */
    private int removedNum = 0;
    /**
     * Reused buffer of rows to unblock; both unblock paths clear and refill it before calling
     * removeBlackList.
     */
    private List<BlackInfo> unBlackList;

    private LoginResponse loginResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        unBlackList = new ArrayList<>();

        // The adapter starts empty and loadBlack appends each page to it.
        adapter = new BlackListAdapter(getActivity(), R.layout.item_black_list, new ArrayList<BlackInfo>());
        lv_blacklist.setAdapter(adapter);

        scrollView.getFootLayout().setHeadColor(getResources().getColor(R.color.black));

        //创建菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().
                        getColor(R.color.swipe_delete)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 80));
                // set item title
                deleteItem.setTitle("解除");
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_blacklist.setMenuCreator(creator);
        lv_blacklist.setOnItemClickListener(this);
        //设置菜单点击事件
        lv_blacklist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the unblock item built by the creator above, so a
                // swipe unblocks just that one row.
                switch (index) {
                    case 0:
                        BlackInfo blackUserInfo = adapter.getItem(position);
                        unBlackList.clear();
                        unBlackList.add(blackUserInfo);
                        removeBlackList(unBlackList);
                        break;
                }
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The button works in two phases: with check mode off, a tap turns it on and relabels the
        // button '完成'; with check mode on, a tap gathers every position marked true, leaves check
        // mode, clears the marks and unblocks the gathered rows. Nothing happens while the list is
        // empty.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCount() != 0) {
                    if (adapter.isShowCheck()) {
                        HashMap<Integer, Boolean> map = adapter.getIsSelected();
                        unBlackList.clear();
                        Set<Map.Entry<Integer, Boolean>> entrySet = map.entrySet();
                        for (Map.Entry<Integer, Boolean> entry : entrySet) {
                            if (entry.getValue()) {
                                unBlackList.add(adapter.getItem(entry.getKey()));
                            }
                        }
                        // With no row marked, the user stays in check mode and can still pick
                        // rows.
                        if (unBlackList.size() == 0) {
                            ToastUtil.showToast(getActivity(), "请选择要解除黑名单的用户");
                            return;
                        }
                        adapter.offShowCheck();
                        commitBtn.setText("解除");
                        adapter.clearSelected();
                        removeBlackList(unBlackList);
                    } else {
                        // Check mode is off on this branch, so toggling turns it on; the label
                        // follows the resulting state.
                        adapter.toggleShowCheck();
                        if (adapter.isShowCheck()) {
                            commitBtn.setText("完成");
                        } else {
                            commitBtn.setText("解除");
                        }
                    }
                }
            }
        });

        // Only pull-from-end is enabled, which is why only the pull-up callback does any work.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number moves ahead before the request; loadBlack rolls it back if the
                // page fails or comes back empty.
                pageNum++;
                loadBlack();
            }
        });

        loadBlack();
    }


    /**
     * Requests the page given by pageNum and appends its rows. An empty page on the first load
     * shows the empty layout and hides the unblock button; an empty page later means the end was
     * reached, so pageNum is stepped back and a toast says so. Every outcome ends the
     * pull-to-refresh indicator.
     */
    private void loadBlack() {
        new BaseHttpAsyncTask<Void, Void, GetBlackResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(GetBlackResponse response) {
                if (response.getCode() == 0) {
                    if (response.getData().size() > 0) {
                        adapter.addAll(response.getData());
                        isFirstLoad = false;
                    } else {
                        if (isFirstLoad) {
                            emtyLayout.setVisibility(View.VISIBLE);
                            commitBtn.setVisibility(View.GONE);
                        } else {
                            pageNum--;
                            showToast("没有更多数据咯");
                        }
                    }
                    scrollView.onRefreshComplete();
                } else {
                    // The pageNum > 1 guard keeps the page index from dropping to 0 when the first
                    // load fails.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    scrollView.onRefreshComplete();
                    showToast(response.getMsg());
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                if (pageNum > 1) {
                    pageNum--;
                }
                scrollView.onRefreshComplete();
            }

            @Override
            protected GetBlackResponse run(Void... voids) {
                GetBlackRequest request = new GetBlackRequest();
                request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                request.setLimit(itemNum);
                // removedNum is subtracted because every row unblocked since loading began shifted
                // the server list up by one. Example: limit 8, pageNum 3 and 2 rows removed give
                // (3 - 1) * 8 - 2 = 14, the first row not yet shown.
                int offset = ((pageNum - 1) * request.getLimit()) - removedNum;
                request.setOffset(offset + "");
                request.setType("black");
                return HttpRequestUtil.getInstance().getBlackInfo(request);
            }
        }.execute();
    }

    /**
     * Sends the ids of the given rows to the server as one comma-separated string, so ids 5 and 9
     * become '5,9'. The list must hold at least one entry, because the trailing comma is dropped
     * by deleting the last character; both callers ensure this.
     */
    private void removeBlackList(final List<BlackInfo> blackUserInfos) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < blackUserInfos.size(); i++) {
            builder.append(blackUserInfos.get(i).getId()).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        // A copy is taken because the caller passes the shared unBlackList, which the next unblock
        // action clears and refills while this request may still be running.
        final List<BlackInfo> removedList = new ArrayList<>(blackUserInfos);
        new BaseHttpAsyncTask<Void, Void, CancelResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(CancelResponse response) {
                // The server message is toasted on both outcomes; success adds a second toast.
                ToastUtil.showToast(response.getMsg());
                if (response.getCode() == 0) {
                    for (int i = 0; i < removedList.size(); i++) {
                        adapter.remove(removedList.get(i));
                    }
                    // Counting removed rows keeps the next loadBlack offset from skipping rows
                    // that moved up into the range already loaded.
                    removedNum += removedList.size();

                    // When the last loaded row is gone the unblock button is hidden; the empty
                    // layout is not shown on this path.
                    if (adapter.getData() != null && adapter.getData().size() == 0) {
                        commitBtn.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(getActivity(), "解除黑名单成功");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected CancelResponse run(Void... voids) {
                CancelBlackRequest request = new CancelBlackRequest();
                request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                request.setIds(builder.toString());
                return HttpRequestUtil.getInstance().cancelBlack(request);
            }
        }.execute();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Outside check mode a tap opens the profile screen with a UserInfo carrying only the
        // row's uid and avatar, under the key 'extra_key_user'. In check mode the tap flips that
        // position's mark and redraws the list.
        if (!adapter.isShowCheck()) {
            Intent intent = new Intent(getActivity(), TaProfileActivity.class);
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(adapter.getItem(position).getUid());
            userInfo.setAvatar(adapter.getItem(position).getUser_avatar());
            intent.putExtra("extra_key_user", userInfo);
            startActivity(intent);
        } else {
            if (adapter.getIsSelected().get(position)) {
                adapter.getIsSelected().put(position, false);
            } else {
                adapter.getIsSelected().put(position, true);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
