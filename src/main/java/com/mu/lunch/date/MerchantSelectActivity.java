/*
 * Lets the user pick a merchant from a paged list and returns it to the caller as an activity
 * result, or passes back a merchant made in MerchantCreatorActivity. Pages load through the same
 * merchant list call the list fragment uses and are shown by MerchantSelectListAdapter. The title
 * bar's right button ends the screen with the focused item stored under RESULT_KEY_MERCHANT.
 * Tapping the input row opens the creator with request code 6006, and an OK result from it is
 * handed straight back. Detail pages for partner merchants open on MerchantItemClickEvent while
 * the activity is registered, from onCreate to onDestroy.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePageActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.adapter.MerchantSelectListAdapter;
import com.mu.lunch.date.bean.Merchant;
import com.mu.lunch.date.event.MerchantItemClickEvent;
import com.mu.lunch.date.request.MerchantPageRequest;
import com.mu.lunch.date.response.MerchantPageResponse;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家列表
 */

public class MerchantSelectActivity extends BasePageActivity<Merchant, MerchantPageRequest, MerchantPageResponse> {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_merchant_select;

    }

    @Override
    protected void setTitle() {
        super.setTitle();
        tvTitle.setText("选择商家");
        tvRight.setText("完成");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked item is whichever child view holds focus. Its adapter position
                // selects the Merchant from mAdapter; with no focused child, a toast asks for a
                // choice and nothing is returned.
                View selectedView = MerchantSelectActivity.this.getFocusedChild();
                if (selectedView != null) {
                    int pos = MerchantSelectActivity.this.getChildAdapterPosition(selectedView);
                    Merchant selectedMerchant = (Merchant) mAdapter.getItem(pos);
                    Intent intent = new Intent();
                    // Callers read the merchant back under this key, as PublicDateActivity does in
                    // its onActivityResult.
                    intent.putExtra(MerchantSelectActivity.RESULT_KEY_MERCHANT, selectedMerchant);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast("请选择商家");
                }
            }
        });
    }

    /**
     * Intent extra key under which the chosen Merchant is returned to the caller.
     */
    public static final String RESULT_KEY_MERCHANT = "result_key_merchant";

    private UserInfo mMine;
    TextView tv_input_merchant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        tv_input_merchant = (TextView) findViewById(R.id.tv_input_merchant);
        tv_input_merchant.requestFocus();
        // Creating a merchant uses request code 6006, which onActivityResult below checks. It is
        // the same code PublicDateActivity uses to open this screen.
        tv_input_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转创建商家页面
                Navigator.navigateForResult(getActivity(), MerchantCreatorActivity.class,6006,null);
            }
        });
        setBackgroundColor(Color.parseColor("#f3f4f8"));
        // Cached current user, whose token goes into the merchant detail URL.
        mMine = UserRepo.getInstance().get(this);
    }

    @Override
    protected MerchantPageResponse request(int page) {
        MerchantPageRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getMerchantList(request);
    }

    private MerchantPageRequest buildRequest(int page) {
        MerchantPageRequest request = new MerchantPageRequest();
        // As in the list fragment, page 3 becomes offset "3".
        String offset = "" + page;
        request.setOffset(offset);
        return request;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        MerchantSelectListAdapter merchantListAdapter = new MerchantSelectListAdapter(getActivity());
        return merchantListAdapter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful creation finishes this screen with the creator's own result Intent passed
        // through as is. The original caller therefore receives whatever extras that Intent holds
        // instead of a picked list item. A cancelled creation leaves the list open.
        if(resultCode == RESULT_OK && requestCode == 6006){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerchantItemClickEvent(MerchantItemClickEvent event) {
        // Mirrors the list fragment's handler, but here only taps in select mode open the detail
        // page, titled with the merchant's name. Non-partner merchants get the no-auth toast.
        if (event.getItem().getIs_cooperation() == 1) {
            //进入商家详情
            if (event.isShowSelect()) {
                Merchant merchant = event.getItem();
                H5Param param = H5Param.obtain(C.URL.getMerchantDetail(merchant.getId(), mMine.getToken()), merchant.getName(), "");
                Navigator.navigate(getActivity(), H5Activity.class, param);
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.text_merchant_noauth));
        }
    }
}
