/*
 * Full-screen paged list of DateListInfo items. The base page activity calls request(page) and
 * shows the results through DatetListAdapter. The back arrow finishes the activity. The publish
 * button checks the user on every tap: a visitor gets a dialog whose confirm button opens the
 * registration popup, and any other user triggers EventUtil's publish-click call and then opens
 * PublicDateActivity. EventBus registration runs from onCreate to onDestroy, but the only handler
 * is empty.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BasePageActivity;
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

public class DateListActivity extends BasePageActivity<DateListInfo, DatePageRequest, DatePageResponse> {
    @BindView(R.id.public_date_btn)
    ImageView publicDateBtn;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchant_date_list;
    }

    private UserInfo mMine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, which keeps registration tied to the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        setBackgroundColor(Color.parseColor("#f3f4f8"));
        ButterKnife.bind(this);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText("爱情咖啡");

        publicDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visitor check runs at tap time, so a user who registers while this screen is
                // open can publish without reopening it.
                if (UserRepo.getInstance().isVisitor(getActivity())) {
                    AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.login_tip),
                            "取消", "马上体验", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                } else {
                    // Calls EventUtil for the publish tap before starting the publishing screen.
                    EventUtil.PublicClick.click(getActivity());
                    startActivity(new Intent(getActivity(), PublicDateActivity.class));
                }
            }
        });
        // Caches the current user when the activity is created; later changes to the stored user
        // are not reflected in this field.
        mMine = UserRepo.getInstance().get(getActivity());

    }

    @Override
    protected DatePageResponse request(int page) {
        DatePageRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getDateList(request);
    }

    private DatePageRequest buildRequest(int page) {
        DatePageRequest request = new DatePageRequest();
        // The offset starts at 0 for page 1 and advances by the request's default limit per page,
        // for example page 2 with a limit of 10 gives "10".
        int start = (page - 1) * request.getLimit();
        request.setOffset("" + start);
        return request;
    }


    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        DatetListAdapter adapter = new DatetListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateItemClickEvent(DateItemClickEvent event) {

    }
}
