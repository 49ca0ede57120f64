/*
 * Hosts the two home tabs, MainFragment and MapFragment, inside the container supplied by
 * ContainerFragment, with swipe paging switched off so only the tabs change the page. When the
 * view is created for a logged-in user, a background fetch of HuoDong pop-up items starts, and the
 * items are shown once in HuoDongDialogFragment. The filter button checks a server permission code
 * before opening FilterActivity for a result, which is then forwarded to MainFragment. The
 * activity button opens HuoDongListActivity. Visitors get a sign-up prompt instead of either
 * action.
 */
package com.mu.lunch.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.ContainerFragment;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.HuoDong;
import com.mu.lunch.main.request.GetPerssionRequest;
import com.mu.lunch.main.request.HuoDongRequest;
import com.mu.lunch.main.response.GetPermissionResponse;
import com.mu.lunch.main.response.HuoDongResponse;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.ScrollControllableViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainContainerFragment extends ContainerFragment {

    private View iv_filter;
    /**
     * Set in getFragments and used by the filter button and by onActivityResult; both assume
     * getFragments has already run.
     */
    private MainFragment mMainFragment;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_container_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Filter icon, shown only while the first tab (MainFragment) is selected.
        iv_filter = view.findViewById(R.id.iv_filter);
        ((ScrollControllableViewPager) view_pager).setScrollEnable(false);

        // Tab 0 shows the filter icon. Any other tab hides it and records a nearby-list statistics
        // event each time it is selected.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    iv_filter.setVisibility(View.VISIBLE);
                } else {
                    iv_filter.setVisibility(View.GONE);

                    // 统计进入附近列表
                    EventUtil.HomePage.nearby(getActivity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Visitors never send the pop-up request.
        if (!UserRepo.getInstance().isVisitor(getActivity())) {
            getPop();
        }
    }


    private void getPop() {
        // The request runs in run, and its result is handled in onCompleteTask.
        new BaseHttpAsyncTask<Void, Void, HuoDongResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(HuoDongResponse response) {
                // Skips the dialog if the fragment finished while the request was in flight; it is
                // shown only for code 0 with at least one item.
                if (!MainContainerFragment.this.isFinish()) {
                    if (response.getCode() == 0) {
                        // Cast to ArrayList because the list is passed to the dialog through
                        // putSerializable.
                        ArrayList<HuoDong> items = (ArrayList<HuoDong>) response.getItems();
                        if (!items.isEmpty()) {
                            showHuoDongDialog(items);
                        }
                    }
                }
            }

            @Override
            protected HuoDongResponse run(Void... args) {
                HuoDongRequest request = buildPopRequest();
                return HttpRequestUtil.getInstance().getHuoDongPop(request);
            }
        }.execute();
    }


    /**
     * Non-null once a dialog has been created, so later calls on this fragment instance never show
     * a second dialog.
     */
    HuoDongDialogFragment huoDongDialogFragment;

    private void showHuoDongDialog(ArrayList<HuoDong> huoDongList) {
        try {
            if (huoDongDialogFragment == null) {
                huoDongDialogFragment = new HuoDongDialogFragment();
                // Back presses and outside taps do not cancel it; the dialog closes only through
                // its own close button or a tap on its dimmed background.
                huoDongDialogFragment.setCancelable(false);

                // Shown through an explicit transaction so the custom enter and exit animations
                // apply.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // 设置对话框进出动画
                ft.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit);
                ft.add(huoDongDialogFragment, HuoDongDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
                // Arguments are attached after the transaction is committed, and the dialog reads
                // them in its onViewCreated. Any exception in this sequence is caught and only printed.
                Bundle args = new Bundle();
                args.putSerializable(HuoDongDialogFragment.ARGS_HUODONG, huoDongList);
                huoDongDialogFragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The pop-up request uses a default HuoDongRequest with no offset set.
     */
    private HuoDongRequest buildPopRequest() {
        HuoDongRequest request = new HuoDongRequest();
        return request;
    }


    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        mMainFragment = MainFragment.getInstance();
        fragmentList.add(mMainFragment);
        fragmentList.add(new MapFragment());
        return fragmentList;
    }

    @Override
    public List<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        titleList.add("寻ta");
        titleList.add("附近");
        return titleList;
    }

    /**
     * Both buttons first require a non-visitor. Visitors see the login dialog, whose confirm
     * button opens registration.
     */
    @OnClick({R.id.iv_filter, R.id.iv_huodong})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:
                if (UserRepo.getInstance().isVisitor(getActivity())) {
                    AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.login_tip), "取消", "马上体验", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            NimAgent.getIntance().popupRegist(getActivity());
                        }
                    });

                    return;
                }

                // Permission is checked on every filter tap, and the result code picks the next
                // step.
                new BaseHttpAsyncTask<Void, Void, GetPermissionResponse>(getActivity(), false) {
                    @Override
                    protected void onCompleteTask(GetPermissionResponse response) {
                        if (response.getCode() == 0) {
                            // 筛选条件统计事件
                            EventUtil.HomePage.filter(MainContainerFragment.this.getActivity());
                            // Uses request code 2020 and passes MainFragment's current filter
                            // condition. Because this fragment starts it, the result comes back
                            // through onActivityResult below.
                            Navigator.navigateForResult(MainContainerFragment.this, FilterActivity.class, 2020, mMainFragment.getFilterCondition());

                        } else if (response.getCode() == -1016) {
                            // Code -1016 opens Apply4CertActivity directly, without a dialog.
                            MainContainerFragment.this.startActivity(new Intent(MainContainerFragment.this.getActivity(), Apply4CertActivity.class));

                        } else if (response.getCode() == -1012
                                || response.getCode() == -1013) {
                            // Codes -1012 and -1013 ask for confirmation, then open
                            // IdentityAuthenticationActivity with comefrom set to false and an
                            // empty IdentityInfo.
                            AppDialogHelper.showNormalDialog(MainContainerFragment.this.getActivity(), MainContainerFragment.this.getString(R.string.idendity_tip), "取消", "去完善", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(MainContainerFragment.this.getActivity(), IdentityAuthenticationActivity.class);
                                    intent.putExtra("comefrom", false);
                                    IdentityInfo identityInfo = new IdentityInfo();

                                    intent.putExtra("indentity_info", identityInfo);
                                    MainContainerFragment.this.startActivity(intent);
                                }
                            });


                        } else if (response.getCode() == -1014
                                || response.getCode() == -1015) {
                            // Codes -1014 and -1015 lead to the same screen with the same extras;
                            // only the message and button text differ.
                            AppDialogHelper.showNormalDialog(MainContainerFragment.this.getActivity(), MainContainerFragment.this.getString(R.string.idendity_tip_no), "取消", "去上传", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(MainContainerFragment.this.getActivity(), IdentityAuthenticationActivity.class);
                                    intent.putExtra("comefrom", false);
                                    IdentityInfo identityInfo = new IdentityInfo();

                                    intent.putExtra("indentity_info", identityInfo);
                                    MainContainerFragment.this.startActivity(intent);
                                }
                            });
                        } else {
                            // Any other code shows the server's message as a toast.
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected GetPermissionResponse run(Void... args) {
                        return HttpRequestUtil.getInstance().getPermission(new GetPerssionRequest());
                    }
                }.execute();


                break;

            case R.id.iv_huodong:
                if (UserRepo.getInstance().isVisitor(getActivity())) {
                    AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.login_tip), "取消", "马上体验", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            NimAgent.getIntance().popupRegist(getActivity());
                        }
                    });

                    return;
                }

                // Opens the activity list and records a statistics event for it.
                Navigator.navigate(getActivity(), HuoDongListActivity.class);
                // 统计进入活动列表
                EventUtil.HomePage.huodong(getActivity());
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including request 2020 from the filter screen, is passed to MainFragment;
        // nothing is filtered by request code here.
        mMainFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the filter icon's activated state; how each state looks depends on the icon's drawable.
     */
    public void changeState(boolean state) {
        iv_filter.setActivated(state);
    }
}
