/*
 * Shows a paged, pull-to-refresh list of one club's members, whose club id arrives in the "cId"
 * intent extra. Pulling down or changing the gender filter resets the page to 1, and pulling up
 * advances it. Both paths go through loadData, which fetches the page in the background and then
 * replaces or appends the adapter's items. A popup on the title bar's right button picks "all",
 * "1" or "2" as the gender and reloads. Item taps arrive over EventBus and open the member's
 * profile, unless the member is the current user or has the same gender.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.date.adapter.UsersInClubAdapter;
import com.mu.lunch.date.bean.ClubInfo;
import com.mu.lunch.date.event.ClubUserItemClick;
import com.mu.lunch.date.request.ClubCircleRequest;
import com.mu.lunch.date.response.ClubCircleResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UsersInClubActivity extends BaseActivity {
    @BindView(R.id.prv)
    PullToRefreshRecyclerView prv;
    UsersInClubAdapter mAdapter;

    //页码
    private int mPage;

    /**
     * Gender sent with every request; it starts as "all" to match the popup's first option, and
     * only filter changes it.
     */
    private String mGender = "all";

    /**
     * Read once from the intent; if the extra is absent it stays null and is still set on each
     * request.
     */
    private String mClubId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_in_club_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mClubId = getIntent().getStringExtra("cId");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        prv.getRefreshableView().setLayoutManager(manager);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        prv.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new UsersInClubAdapter(getActivity());
        prv.getRefreshableView().setAdapter(mAdapter);
        // Rows overlap: every row but the last gets 10dp above and -32dp below, so the next row is
        // pulled up 32dp and, after its own 10dp, overlaps by 22dp. The last row gets no offsets,
        // so it overlaps its neighbour by the full 32dp. A lone row gets only the 10dp top gap.
        prv.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                if (mAdapter.getItemCount() == 1) {
                    outRect.top = DisplayUtil.dip2px(getActivity(), 10);
                } else if (position != mAdapter.getItemCount() - 1) {
                    outRect.top = DisplayUtil.dip2px(getActivity(), 10);
                    outRect.bottom = -DisplayUtil.dip2px(getActivity(), 32);
                }
            }
        });

        prv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadFirstPageData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadNextPage();
            }
        });
        loadFirstPageData();
    }

    private void loadFirstPageData() {
        mPage = 1;
        loadData();
    }
    private void loadNextPage() {
        // The page is raised before the request, and loadData reads it when its request runs.
        mPage++;
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering tap events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tap events carry only a position, which indexes the adapter's current items; the item there
     * must be a ClubInfo for the cast to succeed.
     */
    @Subscribe
    public void onEventMainThread(ClubUserItemClick event) {
        int position = event.getPosition();
        ClubInfo userInfo = (ClubInfo) mAdapter.getItems().get(position);
        if (!userInfo.getUid().equals(UserRepo.getInstance().get(this).getUid())) {
            // Tapping a same-gender member only shows a toast; otherwise the profile screen gets
            // just the avatar and uid under "extra_key_user".
            if(UserRepo.getInstance().get(this).getGender() == userInfo.getGender()){
                ToastUtil.showToast(UsersInClubActivity.this, "不能查看同性资料");
            }else {
                Intent intent = new Intent(UsersInClubActivity.this, TaProfileActivity.class);
                UserInfo info = new UserInfo();
                info.setAvatar(userInfo.getAvatar());
                info.setUid(userInfo.getUid());
                intent.putExtra("extra_key_user", info);
                startActivity(intent);
            }
        }
    }
    private void loadData() {
        new BaseHttpAsyncTask<Void, Void, ClubCircleResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(ClubCircleResponse response) {
                // Code 0 means success: page 1 replaces the list, so a reload or filter change
                // drops the old rows, while later pages append.
                if (response.getCode() == 0) {
                    if(mPage == 1){
                        mAdapter.clear();
                        mAdapter.addAll(response.getData().getList());
                    }else{
                        mAdapter.addAll(response.getData().getList());
                    }
                    // Both branches end the refresh, so the pull indicator stops whether or not
                    // the request succeeded.
                    prv.onRefreshComplete();
                }else{
                    ToastUtil.showToast(getActivity(), response.getMsg());
                    if (mPage > 1) {
                        mPage--;
                    }
                    prv.onRefreshComplete();
                }
            }
            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                if (mPage > 1) {
                    mPage--;
                }
                prv.onRefreshComplete();
            }
            @Override
            protected ClubCircleResponse run(Void... voids) {

                ClubCircleRequest request = new ClubCircleRequest();
                request.setId(mClubId);
                request.setGender(mGender);
                // Offset is the number of rows to skip: with a limit of 20, page 3 gives (3-1)*20
                // = 40, which is sent as a string.
                int offset = (mPage-1)*request.getLimit();
                request.setOffset(offset+"");
                return HttpRequestUtil.getInstance().getClubCircle(request);
            }
        }.execute();
    }
    @Override
    public void setTitle() {
        // The right button starts as "不限  " (no limit), with the same two trailing spaces that the
        // popup's comparisons expect.
        tvTitle.setText("缘分圈");
        Drawable drawable= getResources().getDrawable(R.drawable.mu_icon_arrow_down);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        tvRight.setText("不限  ");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperPopup(tvRight);
            }
        });
    }
    /**
     * A new gender always restarts from page 1, so rows from the old filter are cleared.
     */
    public void filter(String gender) {
        mGender = gender;
        loadFirstPageData();
    }

    /**
     * Holds the last chosen label; it starts null, so even a first pick of "不限  " triggers a
     * reload.
     */
    private String mCondition;
    PopupWindow mMoreOperPopup;
    private void showMoreOperPopup(View v) {
        // The popup and its three listeners are built once, on the first tap, and reused after
        // that.
        if(mMoreOperPopup == null){
            View content = LayoutInflater.from(this).inflate(
                    R.layout.dinner_popup_club_moreoper, null);

            View tv_op1 = content.findViewById(R.id.tv_op1);
            tv_op1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreOperPopup.dismiss();
                    // Each option reloads only when its label differs from the current one, then
                    // records and shows that label; 男 sends "1" and 女 sends "2".
                    if(!"不限  ".equals(mCondition)){
                        filter("all");
                    }
                    mCondition = "不限  ";
                    tvRight.setText(mCondition);
                }
            });
            View tv_op2 = content.findViewById(R.id.tv_op2);
            tv_op2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreOperPopup.dismiss();
                    if(!"男  ".equals(mCondition)){
                        filter("1");
                    }
                    mCondition = "男  ";
                    tvRight.setText(mCondition);
                }
            });
            View tv_op3 = content.findViewById(R.id.tv_op3);
            tv_op3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreOperPopup.dismiss();
                    if(!"女  ".equals(mCondition)){
                        filter("2");
                    }
                    mCondition = "女  ";
                    tvRight.setText(mCondition);
                }
            });

            // The popup has a fixed height of 150dp, and outside touches are enabled so that
            // tapping outside it dismisses it.
            mMoreOperPopup = new PopupWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 150));
            mMoreOperPopup.setOutsideTouchable(true);
            mMoreOperPopup.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_popup));
        }
        // The popup drops below the button, shifted 37dp left and 7dp down.
        mMoreOperPopup.showAsDropDown(v, DisplayUtil.dip2px(this, -37), DisplayUtil.dip2px(this, 7));
    }
}
