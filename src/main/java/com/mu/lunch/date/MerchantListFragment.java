/*
 * Shows a paged list of merchants and opens a partner merchant's detail web page when one of its
 * items is tapped. The paging base class asks request for each page, which passes the page number
 * as the offset of the merchant list call, and shows the rows through the adapter from getAdapter.
 * Item taps arrive as MerchantItemClickEvent on the event bus. The fragment is subscribed from
 * onViewCreated until onDestroyView and uses the cached user in mMine to build the detail link.
 */
package com.mu.lunch.date;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePageFragment;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.adapter.MerchantListAdapter;
import com.mu.lunch.date.bean.Merchant;
import com.mu.lunch.date.event.MerchantItemClickEvent;
import com.mu.lunch.date.request.MerchantPageRequest;
import com.mu.lunch.date.response.MerchantPageResponse;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantListFragment extends BasePageFragment<Merchant, MerchantPageRequest, MerchantPageResponse> {


    /**
     * Current user, read in onViewCreated; its token goes into every merchant detail URL.
     */
    private UserInfo mMine;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so taps are handled only while this
        // fragment's view exists.
        EventBus.getDefault().register(this);
        setBackgroundColor(Color.parseColor("#f3f4f8"));
        mMine = UserRepo.getInstance().get(getActivity());
        mLayoutManager.setEmptyText("商家被外星人带走了~");
    }


    @Override
    protected MerchantPageResponse request(int page) {
        MerchantPageRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getMerchantList(request);
    }

    private MerchantPageRequest buildRequest(int page) {
        MerchantPageRequest request = new MerchantPageRequest();
        // The page number is sent unchanged as a string; for example, page 2 gives offset "2".
        String offset = "" + page;
        request.setOffset(offset);
        return request;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        MerchantListAdapter merchantListAdapter = new MerchantListAdapter(getActivity());
        return merchantListAdapter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchant_list;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerchantItemClickEvent(MerchantItemClickEvent event) {
        // Only merchants whose is_cooperation equals 1 have a detail page; any other value shows a
        // toast instead. Taps made in select mode are ignored here, and MerchantSelectActivity
        // handles only that mode.
        if (event.getItem().getIs_cooperation() == 1) {
            //进入商家详情
            if (!event.isShowSelect()) {
                Merchant merchant = event.getItem();
                H5Param param = H5Param.obtain(C.URL.getMerchantDetail(merchant.getId(), mMine.getToken()), "", "");
                // The detail web page opens with empty title strings and its title bar laid over
                // the content.
                param.setTitlebarOverlay(true);
                Navigator.navigate(getActivity(), H5Activity.class, param);
            }
        } else {
            ToastUtil.showToast("该商家尚未认证，没有详情介绍");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            String needGuide = "";
            if (TextUtils.isEmpty(needGuide)) {
                PrefsUtil.setString(getActivity(), "pref_key_guide_buy_record", "guide");
                getParentFragment();
            }
        }
    }

    private boolean mVisibleToUser;
}
