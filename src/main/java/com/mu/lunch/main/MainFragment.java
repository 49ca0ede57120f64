/*
 * Shows a pull-to-refresh list of users under a header that holds a swipeable strip of home and
 * prefecture entries plus a featured card for the first user. onViewCreated wires the views, reads
 * cached coordinates and starts loadData, which waits for a location fix when no latitude is
 * cached. loadData fetches one page through buildMainRequest, puts the first user of a first page
 * into the header card and the rest into the list, while loadDataSec refills the header strip.
 * Visitors get a fixed 30-user request, a registration footer and a sign-up prompt in place of
 * several actions; signed-in users page by offset and can apply filters returned through
 * onActivityResult. Paging state (mPage, maxTime, number, mFilterCondition) is shared by the
 * refresh callbacks, the location callbacks and the request builder.
 */
package com.mu.lunch.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.MainItemAdapter;
import com.mu.lunch.main.adapter.MainViewPagerAdapter;
import com.mu.lunch.main.bean.FilterCondition;
import com.mu.lunch.main.bean.MainDateInfo;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.event.MainClickItemEvent;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.main.request.MainRequest;
import com.mu.lunch.main.request.PrefectureInnerRequest;
import com.mu.lunch.main.request.PrefectureRequest;
import com.mu.lunch.main.response.MainNoLoginResponse;
import com.mu.lunch.main.response.MainResponse;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.main.response.PrefectrueInnerResponse;
import com.mu.lunch.main.response.PrefectureResponse;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.mine.response.MineResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.LocationHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PermissionHelper;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.FloatingActionLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply with it carries the new
     * FilterCondition under "extra_key_result_condition".
     */
    public static final int REQUEST_CODE_FILTER = 2020;

    /**
     * Pull-to-refresh list of users. Its inner ListView also carries the header layout and, for
     * visitors, the registration footer, so the item click handler has to shift positions by the
     * header count.
     */
    @BindView(R.id.view_pager)
    PullToRefreshListView view_pager;
    /**
     * Switches the screen between loading, content, empty and error states; loadData picks the
     * state from each response.
     */
    @BindView(R.id.layout_loading)
    LoadingLayout mLayoutManager;

    /**
     * Floating button that opens a web page for signed-in users; it is attached to the list
     * together with the scroll listener declared below.
     */
    @BindView(R.id.layout_floating_action)
    FloatingActionLayout layout_floating_action;

    /**
     * Backing list handed to MainItemAdapter when the adapter is created.
     */
    private ArrayList<UserInfo> userInfos;
    /**
     * Reused buffer for the header strip entries; loadDataSec clears and refills it before each
     * replace().
     */
    private ArrayList<MainDateInfo> mainDateInfos;
    /**
     * 1-based page of the user list. Pull-down resets it to 1 and pull-up increments it before
     * loading. A failed later page decrements it again, so the next pull-up asks for the same
     * page.
     */
    private int mPage;
    private int mPageSec;
    /**
     * Coordinates as decimal strings, seeded from preferences and overwritten by each successful
     * location fix; empty until either exists. buildMainRequest sends them unchanged.
     */
    private String mLatitude,mLongitude;
    /**
     * mLoading is true from the start of loadData until its task's finallyRun, and it blocks
     * overlapping pull-up loads; mLoadingSec is set the same way around loadDataSec.
     */
    private boolean mLoading,mLoadingSec;
    MainItemAdapter mAdapter;
    MainViewPagerAdapter mAdapterHead;
    /**
     * False when neither location permission was held at the last check; onResume uses it to start
     * locating once the user grants one.
     */
    private boolean mHasLocationPermission;
    /**
     * Filter from the last RESULT_OK filter reply, null until then; buildMainRequest copies its
     * non-empty fields into every list request.
     */
    private FilterCondition mFilterCondition;

    /**
     * True while any filter field is set; it chooses the empty-list text when a first page comes
     * back empty.
     */
    private boolean mFilterMode;
    /**
     * Header strip pager inflated from main_head_layout; pulling is disabled for it, so it only
     * swipes.
     */
    PullToRefreshViewPager viewPagerHead;
    /**
     * headLayout holds the strip and the featured card; introduceText is the card's about-me line,
     * set by initHeadData.
     */
    private LinearLayout headLayout;
    private TextView introduceText;
    /**
     * max_time from the last signed-in response, sent back with the next request. It is 0 before
     * any response, and visitor responses never update it.
     */
    private long maxTime = 0;
    /**
     * Counter sent as the request's number field. Each first-page success moves it through the
     * cycle 2, 3, 1, 2, ..., starting from 1.
     */
    private int number =1 ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; views are bound later in onViewCreated.
        View contentView = inflater.inflate(R.layout.fragment_main, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Has to run before any bound field is used below.
        ButterKnife.bind(this, view);

        // Registers for MainClickItemEvent; onDestroyView unregisters it, pairing each view
        // creation with one destroy.
        EventBus.getDefault().register(this);

        //判断下是否是游客
        if(!UserRepo.getInstance().isVisitor(getActivity())){
            getUserData();
        }

        layout_floating_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors get the sign-up prompt instead; signed-in users open a page built from
                // their uid in H5Activity.
                if(UserRepo.getInstance().isVisitor(getActivity())) {
                    showVisitorTipDialog();
                } else {
                    H5Param h5Param = new H5Param();
                    h5Param.setTargetUrl(C.URL.getTopUrl(UserRepo.getInstance().get(getActivity()).getUid()));
                    Navigator.navigate(getActivity(), H5Activity.class, h5Param);
                }

            }
        });

        // Header strip adapter. loadDataSec fills it, and its click listener asks the server for
        // access before it opens a prefecture.
        mAdapterHead = new MainViewPagerAdapter(getActivity());

        mAdapterHead.setOnItemClickListener(new MainViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(UserRepo.getInstance().isVisitor(getActivity())){
                    showVisitorTipDialog();
                }else {
                    // Captured as final so that the async callback opens the entry that was
                    // tapped.
                    final MainDateInfo dateInfo = mAdapterHead.get(position);
                    // Probes access with a fixed request (offset 0, empty max_time, type
                    // user_vip), whichever entry was tapped. Only the response code is used, to
                    // decide between opening the prefecture and showing a certification step.
                    new BaseHttpAsyncTask<Void, Void, PrefectrueInnerResponse>(getActivity(), false) {

                        @Override
                        protected void onCompleteTask(PrefectrueInnerResponse result) {
                            if (result.getCode() == 0) {
                                Intent intent = new Intent(getActivity(), PrefectureActivity.class);
                                intent.putExtra("pid", dateInfo.getPid());
                                intent.putExtra("title", dateInfo.getTitle());
                                // The type comes from the first match in this order, so a title
                                // containing both "V" and "新人" gives user_vip, and a title
                                // matching none gives user_other.
                                if (dateInfo.getTitle().contains("V")) {
                                    intent.putExtra("type", "user_vip");
                                } else if (dateInfo.getTitle().contains("新人")) {
                                    intent.putExtra("type", "user_new");
                                } else if (dateInfo.getTitle().contains("热门")) {
                                    intent.putExtra("type", "user_push");
                                } else {
                                    intent.putExtra("type", "user_other");
                                }

                                startActivity(intent);
                            } else if (result.getCode() == -1016) {
                                startActivity(new Intent(getActivity(), Apply4CertActivity.class));
                            } else if (result.getCode() == -1012 || result.getCode() == -1013) {

                                AppDialogHelper.showNormalDialog(getActivity(),
                                        getString(R.string.idendity_tip),
                                        "取消",
                                        "去完善",
                                        new AppDialogHelper.DialogOperCallback() {
                                            @Override
                                            public void onDialogCancelClick() {

                                            }

                                            @Override
                                            public void onDialogConfirmClick() {
                                                // Opens the identity screen with an empty
                                                // IdentityInfo and comefrom set to false.
                                                Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                                IdentityInfo identityInfo = new IdentityInfo();
                                                intent.putExtra("indentity_info", identityInfo);
                                                intent.putExtra("comefrom", false);
                                                startActivity(intent);
                                            }
                                        });
                            } else if (result.getCode() == -1014 || result.getCode() == -1015) {
                                AppDialogHelper.showNormalDialog(getActivity(),
                                        getString(R.string.idendity_tip_no),
                                        "取消",
                                        "去上传",
                                        new AppDialogHelper.DialogOperCallback() {
                                            @Override
                                            public void onDialogCancelClick() {

                                            }

                                            @Override
                                            public void onDialogConfirmClick() {
                                                Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                                IdentityInfo identityInfo = new IdentityInfo();
                                                intent.putExtra("indentity_info", identityInfo);
                                                intent.putExtra("comefrom", false);

                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }

                        @Override
                        protected void onConnectFailed() {
                            super.onConnectFailed();
                        }

                        @Override
                        protected PrefectrueInnerResponse run(Void... params) {

                            PrefectureInnerRequest prefectureInnerRequest = new PrefectureInnerRequest();
                            prefectureInnerRequest.setOffset(0 + "");
                            prefectureInnerRequest.setMax_time("");
                            prefectureInnerRequest.setType("user_vip");

                            return HttpRequestUtil.getInstance().getPrefectureData(prefectureInnerRequest);
                        }
                    }.execute();

                }
            }
        });

        // Attaches the floating button to the inner ListView along with the scroll listener below,
        // which records row heights as the list scrolls.
        layout_floating_action.attachToListView(view_pager.getRefreshableView(), null, listener);

        userInfos = new ArrayList<UserInfo>();
        mainDateInfos = new ArrayList<MainDateInfo>();
        // Cached coordinates from an earlier fix. An empty latitude makes the first load wait for
        // a fresh location request.
        mLatitude = PrefsUtil.getString(getActivity(), "pref_key_location_latitude", "");
        mLongitude = PrefsUtil.getString(getActivity(), "pref_key_location_longitude", "");
        // Inflated with no parent; it becomes the list's header view further down, after the strip
        // adapter is set.
        headLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_head_layout, null);
        viewPagerHead = (PullToRefreshViewPager) headLayout.findViewById(R.id.view_pager_sec);
        introduceText = (TextView) headLayout.findViewById(R.id.merchant_name);
        // Leaves a 10 dp gap between pages and keeps up to three pages on each side of the current
        // one, so neighbouring entries stay built while swiping.
        viewPagerHead.setPageMargin(DisplayUtil.dip2px(getActivity(), 10));
        viewPagerHead.setOffscreenPageLimit(3);
        mAdapter = new MainItemAdapter(getActivity(), userInfos);
        mPageSec = 1;
        mPage = 1;
        viewPagerHead.setMode(PullToRefreshBase.Mode.DISABLED);
        viewPagerHead.setAdapter(mAdapterHead);
        // The header strip loads right away, whatever the location state; later signed-in list
        // loads reload it when they return more than one user.
        loadDataSec();
        // Calls addHeaderView before setAdapter, which ListView requires on older Android
        // versions.
        view_pager.getRefreshableView().addHeaderView(headLayout);
        // Visitors get a full-size tappable image as the list footer, and tapping it opens
        // registration.
        if(UserRepo.getInstance().isVisitor(getActivity())) {
            ImageView imageView = new ImageView(getActivity());
            // A ListView footer needs AbsListView.LayoutParams; it fills the parent in both
            // directions.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setLayoutParams(lp);
            imageView.setImageResource(R.drawable.regist_tip);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NimAgent.getIntance().popupRegist(getActivity());
                }
            });
            view_pager.getRefreshableView().addFooterView(imageView);
        }
        // Pull-up is left off for visitors, whose requests always use offset 0 and limit 30;
        // signed-in users can also pull up for the next page.
        if(UserRepo.getInstance().isVisitor(getActivity())) {
            view_pager.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            view_pager.setMode(PullToRefreshBase.Mode.BOTH);
        }
        view_pager.setAdapter(mAdapter);
        view_pager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from the first page; for visitors the sign-up prompt is shown on top of
                // the refresh.
                mPage = 1;
                loadData();
                if(UserRepo.getInstance().isVisitor(getActivity())) {
                    showVisitorTipDialog();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored while a load is running, so mPage is not advanced twice for one page.
                if (!mLoading) {
                    mPage++;
                    loadData();
                }
            }
        });

        mLayoutManager.setEmptyImage(R.drawable.empty_icon);

        // Default empty text; loadData replaces it with a filter-aware message when a first page
        // is empty.
        mLayoutManager.setEmptyText("暂时没有筛选到符合您要求的人选哦");

        mLayoutManager.showLoading();

        view_pager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns a ListView position into an adapter index by subtracting all header views.
                // Example: with 2 headers, position 2 is row 0. Taps on headers give a negative
                // index and taps on the visitor footer an index at or past getCount(); both are
                // ignored.
                int pos = position - view_pager.getRefreshableView().getHeaderViewsCount();
                if (pos < 0 || pos >= mAdapter.getCount()) {
                    return;
                }
                // Relies on the row layout having a FrameLayout as its first child, whose own
                // first child is the avatar image; that image is the shared element named "image"
                // for the transition.
                LinearLayout layout = (LinearLayout) view;
                FrameLayout frameLayout = (FrameLayout) layout.getChildAt(0);
                ImageView iv = (ImageView) frameLayout.getChildAt(0);
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), iv, "image")
                        .toBundle();
                UserInfo info = mAdapter.getItem(pos);
                // Sets the same name that the animation options use, and the user travels with the
                // intent.
                info.setTransitionName("image");
                intent.putExtra("extra_key_user", info);
                startActivity(intent, options);
            }
        });


        // Only warns and records the flag; the locating below runs in either case.
        checkLocationPermission();

        // Without a cached latitude the first list load waits for a successful fix. A null
        // location or an error code other than 0 leaves the loading view in place.
        if (TextUtils.isEmpty(mLatitude)) {
            LocationHelper.startLocation(getActivity(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            int locationType = aMapLocation.getLocationType();
                            //获取纬度
                            mLatitude = "" + aMapLocation.getLatitude();
                            //获取经度
                            mLongitude = "" + aMapLocation.getLongitude();
                            // Stored so later launches can load at once with the cached position.
                            PrefsUtil.setString(getActivity(), "pref_key_location_latitude", mLatitude);
                            PrefsUtil.setString(getActivity(), "pref_key_location_longitude", mLongitude);

                            // Shows loading again and restarts at page 1, because the results
                            // depend on the new coordinates.
                            mLayoutManager.showLoading();
                            mPage = 1;
                            loadData();
                        }
                    }
                }
            });
        } else {
            loadData();
        }

    }

    /**
     * Prompt shared by every visitor gate on this screen; confirming opens registration through
     * NimAgent, and cancelling does nothing.
     */
    private void showVisitorTipDialog() {
        AppDialogHelper.showNormalDialog(getActivity(),
                getString(R.string.login_tip),
                "取消",
                "马上体验",
                new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        NimAgent.getIntance().popupRegist(getActivity());
                    }
                });
    }

    /**
     * Runs on the main thread for each MainClickItemEvent and sends a "screen" operation for the
     * event's user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHuoDongItemClickEvent(MainClickItemEvent event) {
        userOperate("screen", event.getUserInfo());
    }

    /**
     * Fetches the signed-in user's profile with their token and stores it in UserRepo on code 0;
     * other codes are ignored.
     */
    public void getUserData()  {

        new BaseHttpAsyncTask<Void, Void, MineResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(MineResponse result) {
                if(result.getCode() ==0){
                    UserRepo.getInstance().store(getActivity(),result.getUserInfo());
                }
            }


            @Override
            protected MineResponse run(Void... params) {
                GetMyInfoRequest request = buildUserRequest();

                return HttpRequestUtil.getInstance().getMyInfo(request);
            }


            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }


    /**
     * Only the access token is set on the profile request.
     */
    private GetMyInfoRequest buildUserRequest() {
        GetMyInfoRequest request = new GetMyInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        return request;
    }

    /**
     * Sends a user operation of the given type for userInfo and handles the reply. On code 0 it
     * shows the not-interested message and removes rows with the same uid from the adapter's
     * groups. Other codes lead to certification, identity or VIP-upgrade prompts, or to a toast.
     */
    private void userOperate(final String type, final UserInfo userInfo) {
        new BaseHttpAsyncTask<Void, Void, OpResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(OpResponse result) {
                if (result.getCode() == 0) {
                    //刷新UI
                    ToastUtil.showToast("已加入不感兴趣的人列表");
                    List<UserInfo> userInfos=mAdapter.getGroups();
                    for(int i=0;i<userInfos.size();i++){
                        if(userInfo.getUid().equals(userInfos.get(i).getUid())){
                            userInfos.remove(i);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                } else if (result.getCode() == -1016) {
                    startActivity(new Intent(getActivity(), Apply4CertActivity.class));
                } else if (result.getCode() == -1012 || result.getCode() == -1013) {
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip),
                            "取消",
                            "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    intent.putExtra("comefrom", false);
                                    IdentityInfo identityInfo = new IdentityInfo();
                                    intent.putExtra("indentity_info", identityInfo);
                                    startActivity(intent);
                                }
                            });

                } else if (result.getCode() == -1014 || result.getCode() == -1015) {
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip_no),
                            "取消",
                            "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    intent.putExtra("comefrom", false);
                                    IdentityInfo identityInfo = new IdentityInfo();
                                    intent.putExtra("indentity_info", identityInfo);

                                    startActivity(intent);
                                }
                            });
                } else if (result.getCode() == 406 || result.getCode() == -1017) {
                    AppDialogHelper.showNormalDialog(getActivity(),
                            result.getMsg(),
                            "含泪放弃",
                            "立即升级",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    startActivity(new Intent(getActivity(), VipActivity.class));
                                }
                            });
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected OpResponse run(Void... params) {
                // The request carries only the target uid and the operation type.
                LikeOperateRequest request = new LikeOperateRequest();
                request.setUid(userInfo.getUid());
                request.setType(type);

                return HttpRequestUtil.getInstance().userOperate(request);
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters both this fragment and the list adapter from the default bus when the view
        // goes away.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mAdapter);

    }


    /**
     * Location counts as available when either fine or coarse permission is held. With neither, it
     * clears mHasLocationPermission and offers the app's system settings page, and onResume checks
     * again later.
     */
    private void checkLocationPermission() {
        boolean hasLocationPermission = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasLocationPermissoin2 = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        mHasLocationPermission = true;

        if (!hasLocationPermission && !hasLocationPermissoin2) {
            mHasLocationPermission = false;
            AppDialogHelper.showNormalDialog(getActivity(), "定位服务未开启，将无法定位到附近的人，请到手机设置中开启。", "取消", "去开启",
                    new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Navigator.navigateToSettingDetail(getActivity());
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks again only while the flag is false, so a grant made in settings starts one
        // location request on return; once the flag is true, later resumes skip this.
        if (!mHasLocationPermission) {
            boolean hasLocationPermission = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean hasLocationPermissoin2 = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            if (hasLocationPermission || hasLocationPermissoin2) {
                mHasLocationPermission = true;
                LocationHelper.startLocation(getActivity(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                int locationType = aMapLocation.getLocationType();
                                //获取纬度
                                mLatitude = "" + aMapLocation.getLatitude();
                                //获取经度
                                mLongitude = "" + aMapLocation.getLongitude();
                                PrefsUtil.setString(getActivity(), "pref_key_location_latitude", mLatitude);
                                PrefsUtil.setString(getActivity(), "pref_key_location_longitude", mLongitude);

                                // Same handling as the first-launch fix: cache the position, reset
                                // to page 1 and reload.
                                mLayoutManager.showLoading();
                                mPage = 1;
                                loadData();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads page mPage of the user list and merges it into the adapter. Visitors call the no-login
     * endpoint and signed-in users the main endpoint, both with a request from buildMainRequest. A
     * first page clears the adapter, advances number, moves its first user into the header card
     * and shows the empty view if no users came; later pages append. Code 40303 returns to
     * StartActivity and closes the host activity.
     */
    private void loadData() {
        mLoading = true;
        if(UserRepo.getInstance().isVisitor(getActivity())) {
            new BaseHttpAsyncTask<Void, Void, MainNoLoginResponse>(getActivity(), false) {

                @Override
                protected void onCompleteTask(MainNoLoginResponse result) {
                    if (result.getCode() == 0) {
                        List<UserInfo> userInfos = result.getData();
                        mLayoutManager.showContent();
                        // A first page replaces the list. The number step only affects the next
                        // request, because this request was built before the reply arrived.
                        if (mPage == 1) {
                            number++;
                            if(number>3){
                                number =1;
                            }
                            mAdapter.clear();
                            if (result.getData().isEmpty()) {
                                if (mFilterMode) {
                                    mLayoutManager.setEmptyText("暂时没有筛选到符合您要求的人选");
                                } else {
                                    mLayoutManager.setEmptyText("空空如也~");
                                }
                                mLayoutManager.showEmpty();
                            } else {
                                // The first user fills the header card and is then removed from
                                // userInfos before the rows are added.
                                initHeadData(userInfos);
                                userInfos.remove(0);
                            }
                            mAdapter.addAll(result.getData());
                        } else {
                            if (!result.getData().isEmpty()) {
                                mAdapter.addAll(result.getData());
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                        view_pager.onRefreshComplete();
                    } else if (result.getCode() == 40303) {
                        showToast(result.getMsg());
                        Navigator.navigate(getActivity(), StartActivity.class);
                        getActivity().finish();
                    } else {
                        showToast(result.getMsg());
                        // An error only replaces the screen with the error view on the first page;
                        // a failed later page keeps the rows already shown and steps mPage back.
                        if (mPage == 1) {
                            mLayoutManager.showError();
                        } else {
                            mPage--;
                        }

                    }
                    view_pager.onRefreshComplete();
                }

                @Override
                protected MainNoLoginResponse run(Void... params) {
                    MainRequest request = buildMainRequest(maxTime);
                    return HttpRequestUtil.getInstance().getNoLoginMainUserList(request);
                }

                @Override
                protected void finallyRun() {
                    super.finallyRun();

                    // Turns pull-up paging back on once the task is done.
                    mLoading = false;
                }
            }.execute();
        } else {
            new BaseHttpAsyncTask<Void, Void, MainResponse>(getActivity(), false) {

                @Override
                protected void onCompleteTask(MainResponse result) {
                    if (result.getCode() == 0) {
                        // Kept so the next request can send it as max_time.
                        maxTime = result.getData().getMax_time();
                        List<UserInfo> userInfos = result.getData().getList();
                        mLayoutManager.showContent();
                        // More than one user refreshes the header strip and exactly one clears it;
                        // an empty list leaves the strip as it was.
                        if(!result.getData().getList().isEmpty()) {

                            if(result.getData().getList().size()>1) {
                                loadDataSec();
                            }else{
                                mAdapterHead.clear();
                                mAdapterHead.notifyDataSetChanged();
                            }
                        }
                        if (mPage == 1) {
                            // Same first-page handling as the visitor branch above.
                            number++;
                            if(number>3){
                                number =1;
                            }
                            mAdapter.clear();
                            if (result.getData().getList().isEmpty()) {
                                if (mFilterMode) {
                                    mLayoutManager.setEmptyText("暂时没有筛选到符合您要求的人选");
                                } else {
                                    mLayoutManager.setEmptyText("空空如也~");
                                }
                                mLayoutManager.showEmpty();
                            } else {
                                initHeadData(userInfos);
                                userInfos.remove(0);
                            }
                            mAdapter.addAll(result.getData().getList());
                        } else {
                            if (!result.getData().getList().isEmpty()) {
                                mAdapter.addAll(result.getData().getList());
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                        view_pager.onRefreshComplete();
                    } else if (result.getCode() == 40303) {
                        showToast(result.getMsg());
                        Navigator.navigate(getActivity(), StartActivity.class);
                        getActivity().finish();
                    } else {
                        showToast(result.getMsg());
                        // As in the visitor branch, only a failed first page shows the error view.
                        if (mPage == 1) {
                            mLayoutManager.showError();
                        } else {
                            mPage--;
                        }

                    }
                    view_pager.onRefreshComplete();
                }

                @Override
                protected MainResponse run(Void... params) {
                    MainRequest request = buildMainRequest(maxTime);
                    return HttpRequestUtil.getInstance().getMainUserList(request);
                }

                @Override
                protected void finallyRun() {
                    super.finallyRun();

                    mLoading = false;
                }
            }.execute();
        }

    }
    /**
     * Fetches the header strip entries with the user's token and shows them from the first entry.
     */
    private void loadDataSec() {
        mLoadingSec = true;

        new BaseHttpAsyncTask<Void, Void, PrefectureResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(PrefectureResponse result) {
                if (result.getCode() == 0) {
                    // Home entries are tagged with pid "0", while prefecture entries carry their
                    // own pid. Each reload rebuilds the list before replace().
                    mainDateInfos.clear();
                    for (int i=0;i<result.getData().getHome_list().size();i++){
                        MainDateInfo mainDateInfo=new MainDateInfo();
                        mainDateInfo.setPid("0");
                        mainDateInfo.setImage_url(result.getData().getHome_list().get(i).getImage_url());
                        mainDateInfo.setTitle(result.getData().getHome_list().get(i).getTitle());
                        mainDateInfos.add(mainDateInfo);
                    }
                    for(int i=0;i<result.getData().getPrefecture_list().size();i++) {
                        MainDateInfo mainDateInfo = new MainDateInfo();
                        mainDateInfo.setPid(result.getData().getPrefecture_list().get(i).getPid());
                        mainDateInfo.setImage_url(result.getData().getPrefecture_list().get(i).getPic_image());
                        mainDateInfo.setTitle(result.getData().getPrefecture_list().get(i).getTitle());
                        mainDateInfo.setContent(result.getData().getPrefecture_list().get(i).getContent());
                        mainDateInfos.add(mainDateInfo);
                    }
                    mAdapterHead.replace(mainDateInfos);
                    // Returns the strip to its first entry after each refill.
                    viewPagerHead.getRefreshableView().setCurrentItem(0);

                } else {
                    showToast(result.getMsg());
                }

                // Runs on success and on failure alike, ending any refresh state on the strip.
                viewPagerHead.onRefreshComplete();
            }

            @Override
            protected PrefectureResponse run(Void... params) {
                PrefectureRequest request = buildMainDateRequest();

                return HttpRequestUtil.getInstance().getPrefectureList(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();

                mLoadingSec = false;
            }
        }.execute();
    }

    /**
     * Only the access token is sent for the strip.
     */
    private PrefectureRequest buildMainDateRequest() {
        PrefectureRequest request = new PrefectureRequest();
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        return request;

    }

    /**
     * Fills the header card from userInfos.get(0), so it needs a non-empty list; both callers
     * check for that first. Each badge is visible only when its field equals 1. Views are looked
     * up again on every call from the one header layout, and the card's click listener is replaced
     * with one bound to this user.
     */
    private void initHeadData(List<UserInfo> userInfos){
        final UserInfo userInfo =userInfos.get(0);
        LinearLayout headItem = (LinearLayout) headLayout.findViewById(R.id.head_item);
        ImageView iv = (ImageView) headLayout.findViewById(R.id.iv);
        TextView tv_name = (TextView) headLayout.findViewById(R.id.tv_name);
        View iv_auth_id = headLayout.findViewById(R.id.iv_auth_id);
        View iv_auth_edu = headLayout.findViewById(R.id.iv_auth_edu);
        View iv_auth_house = headLayout.findViewById(R.id.iv_auth_house);
        View iv_vip = headLayout.findViewById(R.id.iv_vip);
        View iv_auth_car = headLayout.findViewById(R.id.iv_auth_car);
        TextView tv_distance = (TextView) headLayout.findViewById(R.id.tv_distance);
        TextView tv_age = (TextView) headLayout.findViewById(R.id.tv_age);
        TextView tv_high = (TextView) headLayout.findViewById(R.id.tv_high);
        TextView tv_constellation = (TextView) headLayout.findViewById(R.id.tv_constellation);

        // The intro is shown for a first user with one and hidden otherwise, so no text from an
        // earlier first user stays.
        if(TextUtil.notNull(userInfo.getAbout_me())) {
            introduceText.setVisibility(View.VISIBLE);
            introduceText.setText(userInfo.getAbout_me());
        } else {
            introduceText.setVisibility(View.GONE);
        }

        tv_name.setText(userInfo.getName());
        int vipCode = userInfo.getIs_vip();
        if (vipCode == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }


        int idAuthCode = userInfo.getIdcard_info();
        if (idAuthCode == 1) {
            iv_auth_id.setVisibility(View.VISIBLE);
        } else {
            iv_auth_id.setVisibility(View.GONE);
        }

        int eduAuthCode = userInfo.getEducational_info();
        if (eduAuthCode == 1) {
            iv_auth_edu.setVisibility(View.VISIBLE);
        } else {
            iv_auth_edu.setVisibility(View.GONE);
        }

        int houseAuthCode = userInfo.getHouse_info();
        if (houseAuthCode == 1) {
            iv_auth_house.setVisibility(View.VISIBLE);
        } else {
            iv_auth_house.setVisibility(View.GONE);
        }

        int carAuthCode = userInfo.getCar_info();
        if (carAuthCode == 1) {
            iv_auth_car.setVisibility(View.VISIBLE);
        } else {
            iv_auth_car.setVisibility(View.GONE);
        }

        // A value containing a hyphen shows only its second hyphen-separated part, e.g. "X-Y"
        // gives "Y"; a value without a hyphen is shown whole.
        String distance = userInfo.getAbode();
        if (distance.contains("-")) {
            tv_distance.setText(distance.split("-")[1]);
        } else {
            tv_distance.setText(distance);
        }
        tv_age.setText(userInfo.getAge() + "岁");

        // The stat depends on the viewer's gender from UserRepo. A gender of 1 shows the user's
        // height with "cm" added when it is missing ("170" gives "·170cm", and "170cm" also gives
        // "·170cm"); any other value shows annual income.
        int gender = UserRepo.getInstance().get(getActivity()).getGender();
        String high = userInfo.getQuery_high();
        if (gender == 1) {
            if (!high.contains("cm")) {
                tv_high.setText("·" + userInfo.getQuery_high() + "cm");
            } else {
                tv_high.setText("·" + userInfo.getQuery_high());
            }
        } else {
            tv_high.setText("·" + userInfo.getAnnual_income());
        }

        tv_constellation.setText("·" + userInfo.getConstellation());

        Glide.with(getActivity())
                .load(userInfo.getAvatar())
                .centerCrop()
                .into(iv);

        // Same shared-element launch as a list row, using the avatar inside the card.
        headItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout layout = (LinearLayout) view;
                FrameLayout frameLayout = (FrameLayout) layout.getChildAt(0);
                ImageView iv = (ImageView) frameLayout.getChildAt(0);
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), iv, "image")
                        .toBundle();
                userInfo.setTransitionName("image");
                intent.putExtra("extra_key_user", userInfo);
                startActivity(intent, options);
            }
        });
    }

    /**
     * Builds the list request from the coordinates, maxTime and number. Visitors get limit 30 and
     * offset 0 on every page; signed-in users get offset (mPage - 1) times the request's default
     * limit, so a limit of 20 on page 3 gives offset 40. Filter fields are added only when they
     * are set.
     */
    private MainRequest buildMainRequest(long maxTime) {
        MainRequest request = new MainRequest();
        request.setLatitude(mLatitude);
        request.setLongitude(mLongitude);
        request.setMax_time(String.valueOf(maxTime));
        request.setNumber(number+"");
        if(UserRepo.getInstance().isVisitor(getActivity())) {
            request.setLimit(30);
            request.setOffset(0+"");
        } else {
            int offset = (mPage - 1) * request.getLimit();
            request.setOffset(offset + "");
        }
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());

        if (mFilterCondition != null) {
            String age = mFilterCondition.getAge();
            // Age is expected as "low-high", optionally with 岁, and becomes a bracketed pair.
            // Example: "20-30岁" splits into "20" and "30岁", forms "[20,30岁]", and the final
            // replace gives "[20,30]". A hyphen is needed for ages[1] to exist.
            if (!TextUtils.isEmpty(age)) {
                if(age.contains("岁")){
                    age.replace("岁","");
                }
                String[] ages = age.split("-");
                StringBuilder argArg = new StringBuilder();
                argArg.append("[").append(ages[0]).append(",").append(ages[1]).append("]");

                request.setAge(argArg.toString().replace("岁",""));
            }

            String high = mFilterCondition.getHigh();
            // Height follows the same pattern after cm is removed, so "160-170cm" gives
            // "[160,170]"; it also needs a hyphen.
            if (!TextUtils.isEmpty(high)) {
                if(high.contains("cm")){
                    high = high.replace("cm","");
                }
                String[] highs = high.split("-");
                StringBuilder highArg = new StringBuilder();
                highArg.append("[").append(highs[0]).append(",").append(highs[1]).append("]");

                request.setQuery_high(highArg.toString());
            }

            String income = mFilterCondition.getIncome();
            if (!TextUtils.isEmpty(income)) {
                request.setAnnual_income(income);
            }

            String abode = mFilterCondition.getAbode();
            if (!TextUtils.isEmpty(abode)) {
                request.setAbode(abode);
            }

            String degree = mFilterCondition.getDegree();
            if (!TextUtils.isEmpty(degree)) {
                request.setEducational(degree);
            }

            String constellation = mFilterCondition.getConstellation();
            if (!TextUtils.isEmpty(constellation)) {
                request.setConstellation(constellation);
            }

            String marryHistory = mFilterCondition.getMarryHistory();
            if (!TextUtils.isEmpty(marryHistory)) {
                request.setMarital_status(marryHistory);
            }

            // The search text is sent as uid when TextUtil reports it numeric, otherwise as name.
            String uid = mFilterCondition.getSearchUid();
            if(TextUtil.notNull(uid)) {
                if(TextUtil.isNumeric(uid)) {
                    request.setUid(uid);
                } else {
                    request.setName(uid);
                }

            }
        }

        return request;
    }

    /**
     * Tracks how far the list has scrolled. For each first visible position it stores that row's
     * current height and top in recordSp, keyed by list position.
     */
    protected AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
        private SparseArray recordSp = new SparseArray(0);
        private int mCurrentfirstVisibleItem = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mCurrentfirstVisibleItem = firstVisibleItem;
            View firstView = view.getChildAt(0);
            if (null != firstView) {
                // Reuses the existing record for this position, so each position keeps only its
                // latest measurement.
                ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                if (null == itemRecord) {
                    itemRecord = new ItemRecod();
                }
                itemRecord.height = firstView.getHeight();
                itemRecord.top = firstView.getTop();
                recordSp.append(firstVisibleItem, itemRecord);
            }
        }

        /**
         * 根据记录的各项高度计算列表的滚动距离
         */
        private int getScrollY() {
            // Estimates the scroll distance as the summed heights of the recorded rows above the
            // first visible one, minus that row's top. Example: rows 0 and 1 recorded at 100 and
            // 120 px, with row 2 first visible at top -30, give 220 + 30 = 250. Positions never
            // recorded add 0.
            int height = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                if (null != itemRecod) {
                    height += itemRecod.height;
                }
            }
            ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecod) {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        }
    };

    /**
     * Last measured height and top of one list position.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * Plain factory that passes no arguments.
     */
    public static MainFragment getInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    /**
     * Handles only RESULT_OK filter replies that carry data. The new condition is stored and the
     * list reloads from page 1. Filter mode turns off when all eight fields are empty and on
     * otherwise, and the parent MainContainerFragment is told the same state; when there is no
     * parent, mFilterMode stays unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_FILTER:
                if (data != null) {
                    mFilterCondition = (FilterCondition) data.getSerializableExtra("extra_key_result_condition");

                    mPage = 1;
                    loadData();

                    // TextUtils.isEmpty treats null and "" alike, so a field that was never set
                    // counts as empty.
                    boolean isAge = TextUtils.isEmpty(mFilterCondition.getAge());
                    boolean isAbode = TextUtils.isEmpty(mFilterCondition.getAbode());
                    boolean isStar = TextUtils.isEmpty(mFilterCondition.getConstellation());
                    boolean isEducate = TextUtils.isEmpty(mFilterCondition.getDegree());
                    boolean isHigh = TextUtils.isEmpty(mFilterCondition.getHigh());
                    boolean isIncome = TextUtils.isEmpty(mFilterCondition.getIncome());
                    boolean isMarry = TextUtils.isEmpty(mFilterCondition.getMarryHistory());
                    boolean isUid = TextUtils.isEmpty(mFilterCondition.getSearchUid());

                    MainContainerFragment containerFragment = (MainContainerFragment) getParentFragment();
                    if (containerFragment != null) {
                        if (isAge && isAbode && isStar && isEducate
                                && isHigh && isIncome && isMarry && isUid) {
                            mFilterMode = false;
                            containerFragment.changeState(false);
                        } else {
                            mFilterMode = true;
                            containerFragment.changeState(true);
                        }
                    }
                }

                break;
        }

    }

    /**
     * Returns the current filter, which is null before any filter result.
     */
    public FilterCondition getFilterCondition() {
        return mFilterCondition;
    }
}
