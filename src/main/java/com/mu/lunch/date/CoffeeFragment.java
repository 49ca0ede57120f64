/*
 * Shows a paged list of CoffeeInfo items filtered by the region held in mCity, with rows and
 * paging handled by the base page fragment, which calls request(page) and displays the results
 * through CoffeeListAdapter. Tapping the left label opens CoffeeCitysActivity, and the chosen city
 * changes the region and reloads from page one. Rows report taps through EventBus. An item tap
 * opens the web detail page and marks the item clicked. A praise tap opens UsersInClubActivity. A
 * join tap sends an add or remove request, then updates the row or sends the user to a
 * certification screen, depending on the result code.
 */
package com.mu.lunch.date;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePageFragment;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.adapter.CoffeeListAdapter;
import com.mu.lunch.date.bean.CoffeeInfo;
import com.mu.lunch.date.event.ClubItemClickEvent;
import com.mu.lunch.date.event.JoinClickEvent;
import com.mu.lunch.date.event.PraiseClickEvent;
import com.mu.lunch.date.event.ReloadWebview;
import com.mu.lunch.date.request.CoffeePageRequest;
import com.mu.lunch.date.request.JoinCircleRequest;
import com.mu.lunch.date.response.CoffeePageResponse;
import com.mu.lunch.date.response.JoinCircleResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoffeeFragment extends BasePageFragment<CoffeeInfo, CoffeePageRequest, CoffeePageResponse> {
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Region sent with every page request until the city picker returns a value, which then
     * replaces it.
     */
    private String mCity = "全国";
    /**
     * Request code matched in onActivityResult so that only the city picker's result changes the
     * region.
     */
    public static final int REQUEST_CODE_SEL_CITY = 5680;
    /**
     * Key under which onActivityResult reads the chosen city from the returned Intent.
     */
    public static final String EXTRA_KEY_CITY = "extra_key_city";

    @Override
    protected int getLayoutRes() {
        return R.layout.cofee_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackgroundColor(Color.parseColor("#f3f4f8"));
        // Registration is paired with the unregister in onDestroyView, so the event handlers
        // receive events only while this view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // Layout the base list shows when a loaded page has no items.
        mLayoutManager.setEmpty(R.layout.no_coffee_layout);
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                Intent intent = new Intent(getActivity(), CoffeeCitysActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEL_CITY);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a null Intent skips the whole block, so
        // mCity and the label stay unchanged.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SEL_CITY
                && data != null) {
            mCity = data.getStringExtra(EXTRA_KEY_CITY);
            tvLeft.setText(mCity);
            // Restarts paging so the next request goes out with offset 0 and the new region.
            loadFirstPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ClubItemClickEvent event) {
        String clubId = event.getClubId();
        // Searches only the items already loaded in the adapter, so an id that is not in the
        // current list gives null and nothing happens.
        CoffeeInfo info = ((CoffeeListAdapter) mAdapter).findClubById(clubId);
        if (null != info) {
            info.getTitle();
            H5Param param = new H5Param();
            // The detail URL carries the club id and the current user's uid as query parameters,
            // for example id=7 gives the base URL plus "?id=7&uid=" and the uid.
            param.setTargetUrl(C.URL.getCoffeeDetailUrl()
                    + "?id=" + clubId
                    + "&uid=" + UserRepo.getInstance().get(getActivity()).getUid());
            Navigator.navigate(getActivity(), H5Activity.class, param);
            // Only the first tap on an item raises click_num, for example 3 becomes 4; is_click is
            // then 1, so later taps only navigate. The change is local to the loaded item.
            if (info.getIs_click() == 0) {
                info.setIs_click(1);
                int cNum = info.getClick_num();
                cNum++;
                info.setClick_num(cNum);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(PraiseClickEvent event) {
        String clubId = event.getClubId();
        Intent intent = new Intent(getActivity(), UsersInClubActivity.class);
        intent.putExtra("cId", clubId);
        startActivity(intent);
    }


    /**
     * Holds the most recent join event and is overwritten by each new one; each request reads the
     * club id from its own event.
     */
    private JoinClickEvent mJoinClickEvent;

    @Subscribe
    public void onEventMainThread(JoinClickEvent event) {
        mJoinClickEvent = event;
        // run executes off the main thread to build and send the request; onCompleteTask then
        // receives the response and updates the UI.
        new BaseHttpAsyncTask<Void, Void, JoinCircleResponse>(getActivity(), false) {

            @Override
            protected JoinCircleResponse run(Void... params) {
                JoinCircleRequest request = new JoinCircleRequest();
                // A join maps to type "add" and a leave maps to type "remove".
                if (event.isJoin()) {
                    request.setType("add");
                } else {
                    request.setType("remove");
                }
                request.setId(event.getcId());
                return HttpRequestUtil.getInstance().joinCircle(request);
            }

            @Override
            protected void onCompleteTask(JoinCircleResponse result) {
                // A code of 0 means the server accepted the change, and only in that case is the
                // local item updated.
                if (result.getCode() == 0) {
                    CoffeeInfo info = ((CoffeeListAdapter) mAdapter).findClubById(event.getcId());
                    if (null != info) {
                        // is_praise becomes 1 on join and 0 on leave, and praise_num moves by one
                        // to match, for example 5 becomes 6 after a join or 4 after a leave.
                        int isPraise = 0;
                        if (event.isJoin()) {
                            isPraise = 1;
                        }
                        info.setIs_praise(isPraise);
                        Integer praiseNum = info.getPraise_num();
                        if (isPraise == 1) {
                            praiseNum++;
                        } else {
                            praiseNum--;
                        }
                        info.setPraise_num(praiseNum);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                    // Tells other subscribers that the circle state changed so they can refresh
                    // their web content.
                    EventBus.getDefault().post(new ReloadWebview());
                    if (event.isJoin()) {
                        ToastUtil.showToast(getActivity(), "您已成功加入该圈");
                    } else {
                        ToastUtil.showToast(getActivity(), "您已成功取消加入该圈");
                    }
                } else if (result.getCode() == -1016) { //未申请
                    startActivity(new Intent(getActivity(), Apply4CertActivity.class));
                } else if ((result.getCode() == -1012) || (result.getCode() == -1013)) {
                    AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.idendity_tip),
                            "取消", "去完善", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    IdentityInfo info = new IdentityInfo();
                                    intent.putExtra("indentity_info", info);
                                    intent.putExtra("comefrom", false);
                                    startActivity(intent);
                                }
                            });
                } else if ((result.getCode() == -1014) || (result.getCode() == -1015)) {
                    AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.idendity_tip_no),
                            "取消", "去上传", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    IdentityInfo info = new IdentityInfo();
                                    intent.putExtra("indentity_info", info);
                                    intent.putExtra("comefrom", false);
                                    startActivity(intent);
                                }
                            });
                } else {
                    // Any other code shows the server's message text.
                    ToastUtil.showToast(getActivity(), result.getMsg());
                }
            }
        }.execute();
    }

    @Override
    protected CoffeePageResponse request(int page) {
        CoffeePageRequest request = buildRequest(page);
        return HttpRequestUtil.getInstance().getCoffeeList(request);
    }

    private CoffeePageRequest buildRequest(int page) {
        CoffeePageRequest request = new CoffeePageRequest();
        // Converts the 1-based page into an item offset using the request's default limit. Page 1
        // gives 0; page 3 with a limit of 10 gives 20.
        int start = (page - 1) * request.getLimit();
        request.setOffset("" + start);
        request.setRegion(mCity);
        return request;
    }

    @Override
    protected BaseDelegateRecyclerAdapter getAdapter() {
        // The event handlers cast mAdapter to CoffeeListAdapter, so this method must keep
        // returning that type.
        CoffeeListAdapter adapter = new CoffeeListAdapter(getActivity());
        return adapter;
    }
}
