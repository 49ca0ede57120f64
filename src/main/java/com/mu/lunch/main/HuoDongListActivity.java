/*
 * Paged list screen of HuoDong items built on BasePageActivity. The base class asks request for a
 * page, and this class turns the page number into an offset query. Item clicks arrive as
 * HuoDongItemClickEvent on the default EventBus and open the item's target in H5Activity.
 */
package com.mu.lunch.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mu.lunch.base.BasePageActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.HuoDongListDelegateAdapter;
import com.mu.lunch.main.bean.HuoDong;
import com.mu.lunch.main.event.HuoDongItemClickEvent;
import com.mu.lunch.main.request.HuoDongRequest;
import com.mu.lunch.main.response.HuoDongResponse;
import com.mu.lunch.util.Navigator;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;
import com.wind.umengsharelib.bean.ShareInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuoDongListActivity extends BasePageActivity<HuoDong, HuoDongRequest, HuoDongResponse> {
    @Override
    protected void setTitle() {
        tvTitle.setText("活动");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until the unregister in onDestroy, so click events reach
        // onHuoDongItemClickEvent for the whole life of the activity.
        EventBus.getDefault().register(this);
        removeItemDecoration();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setBackgroundColor(Color.parseColor("#f3f4f8"));
    }

    @Override
    protected HuoDongResponse request(int page) {
        HuoDongRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getHuoDongList(request);
    }

    /**
     * The offset is (page - 1) * limit, so pages count from 1. With a limit of 10, page 1 gives
     * "0" and page 3 gives "20". The offset is sent as a string.
     */
    private HuoDongRequest buildRequest(int page) {
        HuoDongRequest requeset = new HuoDongRequest();
        String offset = String.valueOf((page - 1) * requeset.getLimit());
        requeset.setOffset(offset);
        return requeset;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        HuoDongListDelegateAdapter adapter = new HuoDongListDelegateAdapter(getActivity());
        return adapter;
    }

    /**
     * Delivered on the main thread because it starts an activity. A share code of exactly 1 adds a
     * share button built from the item's share fields, and the item title also becomes the web
     * page title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHuoDongItemClickEvent(HuoDongItemClickEvent event) {
        HuoDong item = event.getItem();
        H5Param param = H5Param.obtain(item.getTarget(), item.getTitle(), "");
        if (item.getShareCode() == 1) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(item.getTitle());
            shareInfo.setContent(item.getContent());
            shareInfo.setShare_url(item.getShareUrl());
            shareInfo.setIconUrl(item.getShareImage());
            param.setShareInfo(shareInfo);
            param.setRightBtnName("分享");
        }
        Navigator.navigate(getActivity(), H5Activity.class, param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
