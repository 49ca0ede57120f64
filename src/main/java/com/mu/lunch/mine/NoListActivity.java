/*
 * Shows the user's blocked list as a paged, swipeable list and lets the user lift blocks one at a
 * time or in bulk. onCreate wires the views and listeners, then calls loadBlack for the first
 * page; each pull-up raises pageNum and calls loadBlack again, which appends the returned page to
 * the adapter. Both the swipe action and the commit button fill the shared unBlackList and pass it
 * to removeBlackList, which sends the ids to the server and, on success, drops those same entries
 * from the adapter. The adapter's check mode decides whether a row tap opens a profile or toggles
 * that row's selection.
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
import com.mu.lunch.mine.adapter.NoListAdapter;
import com.mu.lunch.mine.bean.NoPersonInfo;
import com.mu.lunch.mine.request.CancelNoRequest;
import com.mu.lunch.mine.request.NoListRequest;
import com.mu.lunch.mine.response.CancelNoResponse;
import com.mu.lunch.mine.response.NoListResponse;
import com.mu.lunch.register.response.LoginResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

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
    private NoListAdapter adapter;

    /**
     * Users picked for the current unblock request; the swipe handler and the commit button both
     * clear and refill it, and removeBlackList sends their ids.
     */
    private List<NoPersonInfo> unBlackList;
    private LoginResponse loginResponse;
    /**
     * Stays true until a non-empty page arrives; an empty first page shows the empty layout and
     * hides the commit button, while an empty later page steps pageNum back and shows a
     * no-more-data toast.

     */
    private Boolean isFirstLoad = true;
    /**
     * One-based page counter and page size; loadBlack turns them into offset = (pageNum - 1) *
     * itemNum - removedNum.
     */
    private int pageNum = 1;
    private int itemNum = 8;
    /**
     * Number of loaded rows unblocked so far, which no longer occupy places in the server list.
     */
    private int removedNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_list);
        ButterKnife.bind(this);
        unBlackList = new ArrayList();
        // The adapter starts empty; rows arrive only through loadBlack.
        adapter = new NoListAdapter(getActivity(), R.layout.item_black_list, new ArrayList());
        lv_blacklist.setAdapter(adapter);
        scrollView.getFootLayout().setHeadColor(getResources().getColor(R.color.black));

        // Each row gets one swipe button, 80dp wide and labelled 解除, which sits at menu index 0,
        // the only index the menu click handler acts on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.swipe_delete)));
                deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 80));
                deleteItem.setTitle("解除");
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_blacklist.setMenuCreator(creator);
        lv_blacklist.setOnItemClickListener(this);
        lv_blacklist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Only the swiped row goes into unBlackList, replacing any earlier batch.
                        NoPersonInfo blackUserInfo = (NoPersonInfo) adapter.getItem(position);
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
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list the button does nothing. The first tap switches the adapter
                // into check mode and relabels the button; the next tap, while check mode is on,
                // collects every position whose map entry is true.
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
                        // If nothing is ticked, check mode stays on and the user is prompted;
                        // otherwise check mode is switched off and the ticks are cleared before
                        // sending, so the list redraws without checkboxes.
                        if (unBlackList.size() == 0) {
                            ToastUtil.showToast(getActivity(), "请选择要解除屏蔽的用户");
                        } else {
                            adapter.offShowCheck();
                            commitBtn.setText("解除");
                            adapter.clearSelected();
                            removeBlackList(unBlackList);
                        }
                    } else {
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
        // Only pulling from the end is enabled, so loading the next page is the one refresh path
        // and the pull-down callback stays empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum++;
                loadBlack();
            }
        });
        // First load runs with pageNum 1, so the offset is 0.
        loadBlack();
    }


    /**
     * Builds the page request in run and handles the reply in onCompleteTask; pages are appended
     * to the adapter, never replacing earlier rows, so the list grows with each pull-up.
     */
    private void loadBlack() {
        new BaseHttpAsyncTask<Void, Void, NoListResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(NoListResponse response) {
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
                    // Ends the pull-up indicator for both full and empty pages.
                    scrollView.onRefreshComplete();
                } else {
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
            protected NoListResponse run(Void... voids) {
                NoListRequest request = new NoListRequest();
                request.setAccess_token(UserRepo.getInstance().get(NoListActivity.this.getActivity()).getToken());
                request.setLimit(itemNum);
                // For example, pageNum 3 with limit 8 gives offset 16, the rows after the first
                // two pages, less any rows unblocked since; the offset is sent as a string.
                int offset = (pageNum - 1) * request.getLimit() - removedNum;
                request.setOffset("" + offset);
                return HttpRequestUtil.getInstance().getNoList(request);
            }
        }.execute();
    }

    /**
     * Joins the ids into a comma-separated string, so ids 5 and 9 become "5,9"; dropping the
     * trailing comma needs at least one entry, which both callers ensure before calling.
     */
    private void removeBlackList(List<NoPersonInfo> blackUserInfos) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < blackUserInfos.size(); i++) {
            builder.append(blackUserInfos.get(i).getId()).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        final List<NoPersonInfo> removedList = new ArrayList<>(blackUserInfos);
        new BaseHttpAsyncTask<Void, Void, CancelNoResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(CancelNoResponse response) {
                ToastUtil.showToast(response.getMsg());
                if (response.getCode() == 0) {
                    // Removes a copy of the entries passed in, taken when the ids were sent, so
                    // these are the same users even if a later pick refills unBlackList.
                    for (int i = 0; i < removedList.size(); i++) {
                        adapter.remove(removedList.get(i));
                    }
                    removedNum += removedList.size();
                    // When the last row is gone the commit button is hidden, matching the state
                    // after an empty first load.
                    if (adapter.getData() != null && adapter.getData().size() == 0) {
                        commitBtn.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(NoListActivity.this.getActivity(), "解除屏蔽名单成功");
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            protected CancelNoResponse run(Void... vos) {
                CancelNoRequest request = new CancelNoRequest();
                request.setAccess_token(UserRepo.getInstance().get(NoListActivity.this.getActivity()).getToken());
                request.setId(builder.toString());
                return HttpRequestUtil.getInstance().cancelNoList(request);
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Outside check mode a tap opens that user's profile, passing only uid and avatar in a
        // UserInfo extra; in check mode it flips the row's tick in the adapter's map and redraws.
        if (!adapter.isShowCheck()) {
            Intent intent = new Intent(getActivity(), TaProfileActivity.class);
            UserInfo dto = new UserInfo();
            dto.setUid(adapter.getItem(position).getUid());
            dto.setAvatar(adapter.getItem(position).getAvatar());
            intent.putExtra("extra_key_user", dto);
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
