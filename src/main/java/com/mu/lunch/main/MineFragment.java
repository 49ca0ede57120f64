/*
 * Shows the signed-in user's own profile summary: name, age, height or income, star sign, avatar,
 * VIP state, single-verification state, invitation and like counts, and a photo count. Every
 * onResume starts two HTTP tasks, one for profile info and one for the photo list, and each fills
 * its own bound views when its response arrives. ButterKnife binds the views in onViewCreated,
 * which then sets click listeners and attaches a PersonalInfoFragment child. The child receives
 * each successful profile response through refreshUI. EventBus events for cover changes, photo
 * deletion and photo refresh rerun the matching load.
 */
package com.mu.lunch.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.FreshPhotosEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.EditMyInfoActivity;
import com.mu.lunch.mine.GridImageWallActivity;
import com.mu.lunch.mine.LoveMeActivity;
import com.mu.lunch.mine.MYPhotoPreviewActivity;
import com.mu.lunch.mine.MyDateActivity;
import com.mu.lunch.mine.MyDateRecordActivity;
import com.mu.lunch.mine.PersonalInfoFragment;
import com.mu.lunch.mine.SettingActivity;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.PhotoInfo;
import com.mu.lunch.mine.event.CoverChangeEvent;
import com.mu.lunch.mine.event.DeletePhotoEvent;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.mine.request.GetPhotosRequest;
import com.mu.lunch.mine.response.GetPhotoResponse;
import com.mu.lunch.mine.response.MineResponse;
import com.mu.lunch.repo.ConfigRepo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.widget.SingleUploadPicsDialogFragment;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.tv_high)
    TextView high;
    @BindView(R.id.tv_constellation)
    TextView constellation;
    @BindView(R.id.info_complete_percent)
    TextView info_complete_percent;
    @BindView(R.id.setting_btn)
    TextView settingBtn;
    @BindView(R.id.money_btn)
    RelativeLayout moneyBtn;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.vip_btn)
    RelativeLayout vipBtn;
    @BindView(R.id.vip_text)
    TextView vipText;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.my_date_btn)
    RelativeLayout myDateBtn;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.head_pic)
    RoundedImageView headPic;
    @BindView(R.id.head_tag)
    ImageView headTag;
    @BindView(R.id.vip_tag)
    ImageView vipTag;
    @BindView(R.id.love_btn)
    LinearLayout loveBtn;
    @BindView(R.id.love_text)
    TextView loveText;
    /**
     * Holds the dialog most recently added by showDialogFragment; nothing else in this class reads
     * it.
     */
    private SingleUploadPicsDialogFragment dialogFragment;
    /**
     * Null until the first successful profile response; after that it holds that response's
     * UserInfo, which the height and age lines read.
     */
    private UserInfo userInfo = null;
    /**
     * Child fragment in fl_container, found or created in initFragmennt; loadData pushes each
     * successful UserInfo into it, so it must be set before a response arrives.
     */
    private PersonalInfoFragment personalInfoFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from an edit, photo or VIP screen shows
        // fresh data; the two tasks are independent and may finish in either order.
        loadData();
        loadPhotos();
    }

    /**
     * Each call returns a new fragment with no arguments bundle.
     */
    public static MineFragment getInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initFragmennt, which reads line, vipBtn, loveBtn, moneyBtn and
        // myDateBtn.
        ButterKnife.bind(this, view);
        // Registered here but unregistered in onDestroy, not onDestroyView. When the view is
        // recreated in the same instance the subscriber is already registered, so it is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initFragmennt();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    private void initFragmennt() {

        // The audit flag from the stored config decides whether the divider line is shown.
        if (ConfigRepo.getInstance().get(getActivity()).isAudit()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }


        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
        });
        loveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoveMeActivity.class));
            }
        });
        moneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Param param = new H5Param();
                // The uid is read at click time from the stored user, so it reflects the latest
                // UserRepo.store call.
                String uid = UserRepo.getInstance().get(getActivity()).getUid();
                param.setTargetUrl(C.URL.getSingleGuaranteeUrl(uid));
                param.setTitle("单身认证");
                Navigator.navigate(getActivity(), H5Activity.class, param);
            }
        });
        myDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyDateActivity.class));
            }
        });
        // 购买记录（不在 ViewBinding 里，按 id 查找）
        getView().findViewById(R.id.buy_record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyDateRecordActivity.class));
            }
        });
        // The null check stops a second child fragment being added when the view is recreated in
        // the same instance, or when the child manager has restored it. The state-loss commit
        // means the transaction is not rejected if state has already been saved.
        if (personalInfoFragment == null) {
            personalInfoFragment = (PersonalInfoFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (personalInfoFragment == null) {

            personalInfoFragment = new PersonalInfoFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, personalInfoFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void loadData(){
        new BaseHttpAsyncTask<Void, Void, MineResponse>(getActivity(), false){

            @Override
            protected void onCompleteTask(MineResponse response) {
                // Only code 0 updates the screen; any other code leaves the views as they were.
                if (response.getCode() == 0) {
                    // A count of 0 shows the no-invitations text; otherwise the count is prefixed,
                    // e.g. 3 gives "3个邀约".
                    if (response.getUserInfo().getTryst_count() == 0){
                        dateText.setText("还没发布邀约");
                    } else {
                        dateText.setText(response.getUserInfo().getTryst_count()+"个邀约");
                    }
                    String likedCount = response.getUserInfo().getLiked_count();
                    // A null or empty like count is shown as zero, giving "0人喜欢".
                    if (TextUtils.isEmpty(likedCount))
                        likedCount = "0";

                    loveText.setText(likedCount + "人喜欢");
                    Glide.with(getActivity()).load(response.getUserInfo().getAvatar()).into(headPic);
                    info_complete_percent.setText("资料完善度");

                    // For is_vip 1 the remaining-VIP string is shown as-is when it contains "终身",
                    // and otherwise gets a days suffix, e.g. "30" becomes "30天".
                    if (response.getUserInfo().getIs_vip() == 1){
                        vipText.setVisibility(View.VISIBLE);

                        String dateText = response.getUserInfo().getVip_overplus();
                        vipText.setText(dateText.contains("终身") ? dateText: (dateText + "天"));
                        vipTag.setImageResource(R.drawable.vip_icon);
                        iv_vip.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps vipText's space in the layout, while GONE removes the
                        // icon's space.
                        vipText.setVisibility(View.INVISIBLE);
                        iv_vip.setVisibility(View.GONE);
                    }

                    // Only single_status 1 counts as verified; any other value shows the
                    // unverified text.
                    if (response.getUserInfo().getSingle_status() == 1){
                        moneyText.setText("已认证");
                    } else {
                        moneyText.setText("未认证");
                    }
                    // Assigned before the gender branch and age line because they read from the
                    // field.
                    userInfo = response.getUserInfo();
                    tvName.setText(response.getUserInfo().getName());

                    // Gender 1 shows annual income; otherwise height has any "cm" removed and then
                    // added back once, so "170cm" and "170" both give "·170cm".
                    if (response.getUserInfo().getGender() == 1){
                        high.setText(userInfo.getAnnual_income());
                    } else {
                        high.setText("·"+userInfo.getQuery_high().replace("cm", "")+"cm");
                    }

                    age.setText(userInfo.getAge()+"岁");

                    // When TextUtil.notNull rejects the value the view is hidden instead of
                    // showing a bare separator.
                    if (TextUtil.notNull(userInfo.getConstellation())){
                        constellation.setText("·"+userInfo.getConstellation());
                        constellation.setVisibility(View.VISIBLE);
                    } else {
                        constellation.setVisibility(View.GONE);
                    }

                    // Storing the response makes later UserRepo reads, such as the uid and token,
                    // use this data; the child fragment is refreshed with the same object.
                    UserRepo.getInstance().store(getActivity(), response.getUserInfo());
                    personalInfoFragment.refreshUI(response.getUserInfo());
                }
            }

            @Override
            protected MineResponse run(Void... params) {
                // The request carries only the stored access token; the returned response is what
                // onCompleteTask receives.
                GetMyInfoRequest request = buildMainRequest();
                return HttpRequestUtil.getInstance().getMyInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    @OnClick({R.id.tv_percent_layout, R.id.info_complete_percent,R.id.setting_btn})
    public void onViewClick(View v) {
        // Only the three ids listed in @OnClick reach this switch; tv_percent_layout is the photo
        // count row and opens the image wall.
        switch (v.getId()) {
            case R.id.info_complete_percent:
                Intent intent =new Intent(getActivity(), EditMyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_percent_layout:
                startActivity(new Intent(getActivity(),GridImageWallActivity.class));
                break;
            case R.id.setting_btn:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
        }

    }

    private void showDialogFragment() {
        // Because loadPhotos runs on every resume, the tag lookup stops a second dialog being
        // stacked while one is still attached; the tag must match the one used in add.
        if (getChildFragmentManager().findFragmentByTag("SingleSeleteDialogFragment") != null) {
            return;
        }
        dialogFragment = new SingleUploadPicsDialogFragment();
        getChildFragmentManager().beginTransaction()
                .add(dialogFragment, "SingleSeleteDialogFragment")
                .commitAllowingStateLoss();
    }

    private void loadPhotos(){
        new BaseHttpAsyncTask<Void, Void, GetPhotoResponse>(getActivity(),false) {
            @Override
            protected void onCompleteTask(GetPhotoResponse response) {
                if (response.getCode() == 0) {
                    // The label shows the list size, e.g. four entries give "管理照片 (4)".
                    tvPercent.setText("管理照片 ("+response.getData().getPath().size()+")");
                    // The tag is updated only for a non-empty list, from the first entry: status
                    // -1 shows it, anything else hides it; an empty list leaves the tag as it was.
                    if (response.getData().getPath().size()>0)
                    if (((PhotoInfo) response.getData().getPath().get(0)).getPicture_status() == -1) {
                        headTag.setVisibility(View.VISIBLE);
                    } else {
                        headTag.setVisibility(View.GONE);
                    }
                } else if (response.getCode() == 200) {
                    // server asks for a photo upload
                    showDialogFragment();
                    // In this branch the count comes from getCount, not from the list size.
                    tvPercent.setText("管理照片 "+response.getData().getCount());
                }
            }

            @Override
            protected GetPhotoResponse run(Void... params) {
                GetPhotosRequest request = buildMyPhotoRequest();
                return HttpRequestUtil.getInstance().getMyPhotoInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    @Subscribe
    public void handleCoverChange(CoverChangeEvent event){
        // A cover change reloads the profile, which also reloads the avatar into headPic.
        loadData();
    }

    /**
     * The incoming position is one-based: position 1 is stored as index 0; type 2 is passed along
     * to the preview screen.
     */
    private void preview(ArrayList<MYPhotoModel> photoList,int position){
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos",photoList);
        bundle.putSerializable("position",position-1);
        bundle.putInt("type",2);
        CommonUtils.launchActivity(getActivity(), MYPhotoPreviewActivity.class,bundle);
    }

    private GetMyInfoRequest buildMainRequest() {
        GetMyInfoRequest request = new GetMyInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        return request;
    }

    private GetPhotosRequest buildMyPhotoRequest() {
        GetPhotosRequest request = new GetPhotosRequest();
        // Both requests read the token from the stored user at build time.
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        request.setLimit(-1);
        return request;
    }

    @Subscribe
    public void onEventMainThread(DeletePhotoEvent event){
       // A photo deletion reloads profile data only; the photo list is reloaded through
       // FreshPhotosEvent.
       loadData();
    }

    @Subscribe
    public void onEventMainThread(FreshPhotosEvent event){
        loadPhotos();
    }

}
