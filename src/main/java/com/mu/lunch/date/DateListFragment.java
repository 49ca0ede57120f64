/*
 * Fragment form of the same paged list of DateListInfo items, for use inside a host screen. It has
 * no title or back button. The visitor prompt text is inline here rather than taken from a string
 * resource. EventBus registration follows the view's lifetime, from onViewCreated to
 * onDestroyView. The publish button behaves the same way as in the activity version: a visitor
 * gets a registration prompt, and other users go to PublicDateActivity.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BasePageFragment;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.date.adapter.DatetListAdapter;
import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.date.event.DateItemClickEvent;
import com.mu.lunch.date.request.DatePageRequest;
import com.mu.lunch.date.response.DatePageResponse;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DateListFragment extends BasePageFragment<DateListInfo, DatePageRequest, DatePageResponse> {
    @BindView(R.id.public_date_btn)
    ImageView publicDateBtn;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchant_date_list;
    }

    private UserInfo mMine;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering in onViewCreated and unregistering in onDestroyView keeps the pair balanced
        // when the view is destroyed and rebuilt while the fragment stays alive.
        EventBus.getDefault().register(this);
        setBackgroundColor(Color.parseColor("#f3f4f8"));
        // Binding has to happen before the listener is attached below, because publicDateBtn is
        // only assigned by this call.
        ButterKnife.bind(this, view);
        publicDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visitor check runs on each tap, so the dialog is shown only while the stored
                // user is still a visitor.
                if (UserRepo.getInstance().isVisitor(getActivity())) {
                    AppDialogHelper.showNormalDialog(getActivity(),
                            "午餐相亲致力于提高用户找到对象的效率，在这里，平均每周都会有1-2对成功牵手，赶快来注册体验吧。",
                            "取消", "马上体验", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    // Confirming the dialog opens the registration popup on the
                                    // host activity; cancelling leaves the screen as it is.
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                } else {
                    EventUtil.PublicClick.click(getActivity());
                    startActivity(new Intent(getActivity(), PublicDateActivity.class));
                }
            }
        });
        mMine = UserRepo.getInstance().get(getActivity());

    }

    @Override
    protected DatePageResponse request(int page) {
        DatePageRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getDateList(request);
    }

    private DatePageRequest buildRequest(int page) {
        DatePageRequest request = new DatePageRequest();
        // Page 1 maps to offset 0, and each later page adds one request limit, for example page 4
        // with a limit of 10 gives "30".
        int start = (page - 1) * request.getLimit();
        request.setOffset("" + start);
        return request;
    }


    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        // Returns a new adapter instance for the base fragment to attach to its list.
        DatetListAdapter adapter = new DatetListAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateItemClickEvent(DateItemClickEvent event) {

    }
}
