/*
 * Shows the current user's coffee dates as a paged pull-to-refresh list. BasePageActivity supplies
 * the paging, list display and title bar through the request, getAdapter, getLayoutRes and
 * setTitle overrides. The base asks request for a page number, and this class turns that number
 * into an offset query sent over HttpRequestUtil. The activity stays registered on the default
 * EventBus from onCreate until onDestroy, so item taps and refresh events posted elsewhere reach
 * its subscriber methods. The right-hand title button opens PublicDateActivity to publish a new
 * date.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePageActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.PublicDateActivity;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.adapter.MyDatetListAdapter;
import com.mu.lunch.mine.bean.MyDateInfo;
import com.mu.lunch.mine.event.FreshEventEvent;
import com.mu.lunch.mine.event.MyDateItemClickEvent;
import com.mu.lunch.mine.request.GetMyDateRequest;
import com.mu.lunch.mine.response.GetMyDateResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDateActivity extends BasePageActivity<MyDateInfo, GetMyDateRequest, GetMyDateResponse> {

    /**
     * Logged-in user, read once in onCreate; its token goes into the merchant detail URL when an
     * item is tapped.
     */
    private UserInfo mMine;

    @Override
    public void setTitle() {
        tvTitle.setText("我的约咖啡");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发布");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mPrv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected GetMyDateResponse request(int page) {
        GetMyDateRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getMyDateList(request);
    }

    private GetMyDateRequest buildRequest(int page) {
        GetMyDateRequest request = new GetMyDateRequest();
        // Pages count from 1, so page 1 gives offset 0; with a limit of 10, page 3 gives (3 - 1) *
        // 10 = 20. The limit comes from the request object itself, so offset and page size always
        // agree.
        int offset = (page - 1) * request.getLimit();
        request.setOffset("" + offset);
        return request;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        MyDatetListAdapter adapter = new MyDatetListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding on to, a destroyed activity.
        EventBus.getDefault().register(this);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyDateActivity.this, PublicDateActivity.class));
            }
        });

        mMine = UserRepo.getInstance().get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_date_list;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateItemClickEvent(MyDateItemClickEvent event) {
        MyDateInfo date = event.getItem();
        // Only a merchant flagged 1 as cooperating opens its detail page in the in-app H5 view
        // with an overlaid title bar; any other value just shows the not-authorised toast.
        if (date.getIs_cooperation() == 1) {
            H5Param param = H5Param.obtain(C.URL.getMerchantDetail(date.getMerchant_id(), mMine.getToken()), "", "");
            param.setTitlebarOverlay(true);
            Navigator.navigate(getActivity(), H5Activity.class, param);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.text_merchant_noauth));
        }
    }

    /**
     * 收到刷新事件后重新加载第一页
     */
    @Subscribe
    public void onEventMainThread(FreshEventEvent event) {
        loadFirstPage();
    }
}
