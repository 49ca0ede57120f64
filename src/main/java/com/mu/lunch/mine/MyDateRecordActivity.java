/*
 * Lists the user's purchase records as a paged list built on BasePageActivity, fetching each page
 * through HttpRequestUtil with an offset derived from the page number. It stays registered on the
 * default EventBus from onCreate until onDestroy and reacts to events through it. An item tap
 * opens the merchant's detail web page, and a QR check event refreshes the list. It reuses the
 * layout of the coffee date list.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePageActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.CheckQrEvent;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.adapter.MyDateRecordtListAdapter;
import com.mu.lunch.mine.bean.MyDateRecordInfo;
import com.mu.lunch.mine.event.MyDateRecordItemClickEvent;
import com.mu.lunch.mine.request.GetMyDateRecordRequest;
import com.mu.lunch.mine.response.GetMyDateRecordResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDateRecordActivity extends BasePageActivity<MyDateRecordInfo, GetMyDateRecordRequest, GetMyDateRecordResponse> {

    @Override
    public void setTitle() {
        tvTitle.setText("购买记录");
    }

    @Override
    protected GetMyDateRecordResponse request(int page) {
        GetMyDateRecordRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getMyDateRecordList(request);
    }

    private GetMyDateRecordRequest buildRequest(int page) {
        GetMyDateRecordRequest request = new GetMyDateRecordRequest();
        // Same paging rule as the date list: page 1 maps to offset 0, and page 2 with a limit of
        // 20 maps to offset 20.
        int offset = (page - 1) * request.getLimit();
        request.setOffset("" + offset);
        return request;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        MyDateRecordtListAdapter adapter = new MyDateRecordtListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ((MyDateRecordtListAdapter) mAdapter).unregister();
    }

    @Subscribe
    public void onEventMainThread(PayEvent event) {
    }

    @Subscribe
    public void onEventMainThread(CheckQrEvent event) {
        // Triggers the list's refresh as if the user had pulled it, so the records are loaded
        // again after a QR check.
        mPrv.setRefreshing();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_date_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateItemClickEvent(MyDateRecordItemClickEvent event) {
        MyDateRecordInfo date = event.getItem();
        // The token is read from UserRepo on every tap rather than cached, and the record's users
        // id is the value that goes into the merchant detail URL.
        H5Param param = H5Param.obtain(C.URL.getMerchantDetail(date.getUsers_id(), UserRepo.getInstance().get(this).getToken()), "商家详情", "");
        param.setTitlebarOverlay(true);
        Navigator.navigate(getActivity(), H5Activity.class, param);
    }

}
