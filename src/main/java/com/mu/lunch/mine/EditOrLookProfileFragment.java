/*
 * Shows the signed-in user's own profile and lets them edit it, then sends the edited profile and
 * the stored partner criteria back to the server. When the view is created, init fetches the
 * profile over HTTP. It fills the TextViews and two in-memory models: userInfo holds the user's
 * own values, and criteria holds the spouse-preference values, copied through unchanged. A tap
 * opens one of three editors: a wheel picker, the EditNameActivity text editor, or the photo
 * picker. Their results come back as EventBus events or through onResult, and each result updates
 * the view and userInfo. An EditMyInfoEvent triggers commitData, which builds one EditInfoRequest
 * from the views, userInfo, criteria and mAvatarUrl.
 */
package com.mu.lunch.mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aigestudio.wheelpicker.utils.WheelPickerFactory;
import com.aigestudio.wheelpicker.widget.IWheelVo;
import com.bumptech.glide.Glide;
import com.mu.lunch.App;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.base.event.WheelViewEvent;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.InfoAndSpouse;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.InfoAndSpouseRequest;
import com.mu.lunch.main.response.InfoAndSpouseResponse;
import com.mu.lunch.mine.event.EditContentEvent;
import com.mu.lunch.mine.event.EditMyInfoEvent;
import com.mu.lunch.mine.request.EditInfoRequest;
import com.mu.lunch.mine.response.EditInfoResponse;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.WheelViewDialog;
import com.mu.lunch.widget.WheelViewLocationDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnWheelClickListener so that onResult receives the location and birthday wheel
 * results, which are told apart by the id of the view passed to WheelPickerFactory. The
 * DatePickerDialog listener's onDateSet does nothing here.
 */
public class EditOrLookProfileFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        WheelPickerFactory.OnWheelClickListener {

    /**
     * Request code passed to GalleryFinal.openCamera. The success callback receives it back as
     * reqeustCode but branches only on the photo list.
     */
    public static final int REQUEST_CODE_CAMERA = 0x3f2;
    private static final int REQUEST_CODE_IMAGE_WALL = 2048;

    /**
     * Avatar view. ImageLoader fills it after the profile fetch, and Glide fills it after a
     * successful upload.
     */
    @BindView(R.id.iv_cover) ImageView iv_cover;

    /**
     * Anchor view for the abode location picker; onResult recognises the result by this view's id.
     */
    @BindView(R.id.rl_abode) RelativeLayout rl_abode;

    /**
     * Anchor view for the native-place location picker; onResult matches on this id.
     */
    @BindView(R.id.rl_nativ_place) RelativeLayout rl_nativ_place;

    /**
     * Shows the name, truncated to 12 characters plus an ellipsis. buildMainRequest reads this
     * displayed text as the name, unless userInfo carries a non-empty name.
     */
    @BindView(R.id.tv_name_content) TextView tv_name_content;

    /**
     * Shows the WeChat id. buildMainRequest sends this view's text, not a userInfo field.
     */
    @BindView(R.id.tv_wx_conent) TextView tv_wx_conent;

    /**
     * Shows the abode value, filled from the fetch and from the rl_abode branch of onResult.
     */
    @BindView(R.id.tv_workplace_conent) TextView tv_workplace_conent;

    /**
     * Shows the birthday string. It is also the anchor passed to showWheelBirthdayPicker, so the
     * birthday result arrives in onResult under this id.
     */
    @BindView(R.id.tv_age_content) TextView tv_age_content;

    /**
     * Constellation text, always derived from the birthday month and day and never picked
     * directly. buildMainRequest sends it as it stands, even when empty.
     */
    @BindView(R.id.tv_constellation_content) TextView tv_constellation_content;

    /**
     * Height with a "cm" suffix; the bare number is kept in userInfo.
     */
    @BindView(R.id.tv_height_content) TextView tv_height_content;

    @BindView(R.id.tv_annual_income_content) TextView tv_annual_income_content;

    @BindView(R.id.tv_native_place_content) TextView tv_native_place_content;

    @BindView(R.id.tv_marry_content) TextView tv_marry_content;

    @BindView(R.id.tv_drink_content) TextView tv_drink_content;

    @BindView(R.id.tv_smoke_content) TextView tv_smoke_content;

    @BindView(R.id.tv_job_content) TextView tv_job_content;

    @BindView(R.id.tv_family_ranking_content) TextView tv_family_ranking_content;

    @BindView(R.id.tv_nationality_content) TextView tv_nationality_content;

    @BindView(R.id.tv_uid_content) TextView tv_uid_content;

    @BindView(R.id.tv_children_status_content) TextView tv_children_status_content;

    @BindView(R.id.tv_weight_content) TextView tv_weight_content;

    @BindView(R.id.tv_marital_status_content) TextView tv_marital_status_content;

    @BindView(R.id.tv_belief_content) TextView tv_belief_content;

    /**
     * The most recent location dialog. showLocationDialog dismisses it before creating a new one,
     * so at most one is shown.
     */
    WheelViewLocationDialog wheelViewLocationDialog;

    /**
     * The most recent list picker dialog. showWheelViewDialog dismisses the previous one first.
     */
    WheelViewDialog wheelViewDialog;

    DatePickerDialog dlg;

    /**
     * Avatar URL, seeded from the fetched profile and replaced by the first URL from a successful
     * upload. When it passes TextUtil.notNull, it goes into the request path, and EditMyInfoEvent
     * also triggers commit().
     */
    private String mAvatarUrl = null;

    /**
     * The profile as last fetched. It seeds each picker's initial selection and each text editor's
     * content. Edits do not write back to it, so a picker reopens at the fetched value, not the
     * latest edit.
     */
    private InfoAndSpouse spouse = new InfoAndSpouse();

    /**
     * Collects the user's own edited values. init creates it; until then it is null, which is why
     * saveContent checks it.
     */
    private UserInfo userInfo = null;

    /**
     * Spouse-preference fields copied from the fetch. Nothing in this fragment edits them, so
     * buildMainRequest sends them back as received.
     */
    private InfoAndSpouse criteria = null;

    /**
     * Avatar options used when the stored gender is 0. The same default drawable covers loading,
     * an empty URI and failure. RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
     */
    public static DisplayImageOptions manAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.my_defualt_100_man)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Avatar options used for any gender other than 0, with the matching default drawable.
     */
    public static DisplayImageOptions womenAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_100_woman)
            .showImageOnFail(R.drawable.my_default_100_woman)
            .showImageOnLoading(R.drawable.my_default_100_woman)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Binding must come before init, because init's completion callback writes straight into the
     * bound views.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
    }

    /**
     * Only inflates the layout; onViewCreated does the binding and loading.
     */
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.mine_fragment_edit_profile, container, false);
        return contentView;
    }

    /**
     * Builds the profile fetch request. Only the access token from the stored user is set.
     */
    private InfoAndSpouseRequest buildUserInfoAndSpouseRequest() {
        InfoAndSpouseRequest request = new InfoAndSpouseRequest();
        request.setAccess_token(UserRepo.getInstance().get(App.get()).getToken());
        return request;
    }

    /**
     * Prepares the edit models, subscribes to events and starts the profile fetch. userInfo and
     * criteria are created before the task so that the completion callback and event handlers
     * never see them null. Registration here pairs with the unregister in onDestroyView, so each
     * created view registers once.
     */
    private void init() {
        userInfo = new UserInfo();
        criteria = new InfoAndSpouse();
        EventBus.getDefault().register(this);
        // run performs the fetch and its return value is handed to onCompleteTask.
        new BaseHttpAsyncTask<Void, Void, InfoAndSpouseResponse>(getActivity(), false) {
            @Override protected void onCompleteTask(InfoAndSpouseResponse response) {
                // Skips all view updates when isFinish() reports true.
                if (isFinish()) {
                    return;
                }
                // Code 0 is success; any other code only shows the server message.
                if (response.getCode() == 0) {
                    spouse = response.getInfoAndSpouse();
                    mAvatarUrl = response.getInfoAndSpouse().getPath();
                    // Gender 0 selects the man placeholder options; any other value, including 1
                    // and 2, selects the woman options.
                    if (UserRepo.getInstance().get(EditOrLookProfileFragment.this.getActivity()).getGender()
                            == 0) {
                        ImageLoader.getInstance()
                                .displayImage(response.getInfoAndSpouse().getPath(),
                                        iv_cover,
                                        manAvatarImageOptions);
                    } else {
                        ImageLoader.getInstance()
                                .displayImage(response.getInfoAndSpouse().getPath(),
                                        iv_cover,
                                        womenAvatarImageOptions);
                    }
                    // Example: a 15-character name is shown as its first 12 characters followed by
                    // "...". Names of 12 characters or fewer are shown whole.
                    String name = spouse.getName();
                    if (name.length() > 12) {
                        name = name.substring(0, 12) + "...";
                    }
                    tv_uid_content.setText(UserRepo.getInstance().get(EditOrLookProfileFragment.this.getActivity()).getUid());
                    tv_name_content.setText(name);
                    tv_wx_conent.setText(spouse.getWeixin());
                    // The birthday is copied into userInfo's age field, so it is sent back
                    // unchanged unless the user picks a new date.
                    tv_age_content.setText(spouse.getBirthday());
                    userInfo.setAge(spouse.getBirthday());
                    // The birthday is split on "-", and parts 1 and 2 are the month and day. For
                    // example, "1990-05-21" gives getConstellation(5, 21). The string therefore
                    // needs at least three numeric parts.
                    if (TextUtil.notNull(spouse.getBirthday())) {
                        String item = spouse.getBirthday();
                        tv_age_content.setText(item);
                        String[] arr = item.split("-");
                        String constellation = CommonUtil.getConstellation(Integer.parseInt(arr[1]),
                                Integer.parseInt(arr[2]));
                        tv_constellation_content.setText(constellation);
                    }
                    changeTextColor(tv_constellation_content);
                    // A plain number such as "170" parses directly and is shown as "170cm". A
                    // value that already carries the unit, such as "170cm", fails the first parse;
                    // the catch then strips "cm", parses 170 and shows "170cm". In both cases the
                    // raw server string is stored in userInfo.
                    try {
                        if (TextUtil.notNull(spouse.getQuery_high())) {
                            Integer highI = Integer.parseInt(spouse.getQuery_high());
                            userInfo.setQuery_high(spouse.getQuery_high());
                            tv_height_content.setText(highI + "cm");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        userInfo.setQuery_high(spouse.getQuery_high());
                        String high = spouse.getQuery_high().replace("cm", "");
                        tv_height_content.setText(Integer.parseInt(high) + "cm");
                    }
                    // Annual income is shown as received, with no placeholder when it is empty.
                    tv_annual_income_content.setText(spouse.getAnnual_income());
                    userInfo.setAnnual_income(spouse.getAnnual_income());
                    tv_workplace_conent.setText(spouse.getAbode());
                    userInfo.setAbode(spouse.getAbode());
                    // Each block below follows one pattern. A non-empty value is shown and, for
                    // most fields, copied into userInfo; an empty value shows a placeholder string
                    // that changeTextColor later greys. Family ranking and job are not copied into
                    // userInfo, because buildMainRequest reads them back from their views.
                    if (!TextUtils.isEmpty(spouse.getFamily_ranking())) {
                        tv_family_ranking_content.setText(spouse.getFamily_ranking());
                    } else {
                        tv_family_ranking_content.setText(getString(R.string.please_input));
                    }
                    if (!TextUtils.isEmpty(spouse.getPlan_marry_time())) {
                        tv_marry_content.setText(spouse.getPlan_marry_time());
                        userInfo.setQuery_plan_marry_time(spouse.getPlan_marry_time());
                    } else {
                        tv_marry_content.setText(getString(R.string.please_input));
                    }
                    if (!TextUtils.isEmpty(spouse.getDrink())) {
                        tv_drink_content.setText(spouse.getDrink());
                        userInfo.setDrink(spouse.getDrink());
                    } else {
                        tv_drink_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getChildren_status())) {
                        tv_children_status_content.setText(spouse.getChildren_status());
                        userInfo.setChildren_status(spouse.getChildren_status());
                    } else {
                        tv_children_status_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getSmoke())) {
                        tv_smoke_content.setText(spouse.getSmoke());
                        userInfo.setSmoke(spouse.getSmoke());
                    } else {
                        tv_smoke_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getBreed())) {
                        tv_nationality_content.setText(spouse.getBreed());
                        userInfo.setBreed(spouse.getBreed());
                    } else {
                        tv_nationality_content.setText(getString(R.string.please_select));
                    }
                    // A weight of "0" counts as unset, just like an empty one, and gets the
                    // placeholder instead of "0kg".
                    if (!TextUtils.isEmpty(spouse.getWeight()) && !"0".equals(spouse.getWeight())) {
                        tv_weight_content.setText(spouse.getWeight() + "kg");
                        userInfo.setWeight(spouse.getWeight());
                    } else {
                        tv_weight_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getBelief())) {
                        tv_belief_content.setText(spouse.getBelief());
                        userInfo.setBelief(spouse.getBelief());
                    } else {
                        tv_belief_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getJob())) {
                        tv_job_content.setText(spouse.getJob());
                    } else {
                        tv_job_content.setText(getString(R.string.please_input));
                    }
                    if (!TextUtils.isEmpty(spouse.getMarital_status())) {
                        tv_marital_status_content.setText(spouse.getMarital_status());
                        userInfo.setMarriage_status(spouse.getMarital_status());
                    } else {
                        tv_marital_status_content.setText(getString(R.string.please_select));
                    }
                    if (!TextUtils.isEmpty(spouse.getNative_place())) {
                        tv_native_place_content.setText(spouse.getNative_place());
                        userInfo.setNative_place(spouse.getNative_place());
                    } else {
                        tv_native_place_content.setText(getString(R.string.please_select));
                    }
                    // Copies every spouse-preference field into criteria, so that a save sends
                    // them back even though this screen never edits them.
                    criteria.setSpouse_high(spouse.getSpouse_high());
                    criteria.setSpouse_age(spouse.getSpouse_age());
                    criteria.setSpouse_annual_income(spouse.getSpouse_annual_income());
                    criteria.setSpouse_abode(spouse.getSpouse_abode());
                    criteria.setSpouse_ative_place(spouse.getSpouse_ative_place());
                    criteria.setSpouse_marital_status(spouse.getSpouse_marital_status());
                    criteria.setSpouse_job(spouse.getSpouse_job());
                    criteria.setSpouse_belief(spouse.getSpouse_belief());
                    criteria.setSpouse_drink(spouse.getSpouse_drink());
                    criteria.setSpouse_smoke(spouse.getSpouse_smoke());
                    criteria.setSpouse_family_ranking(spouse.getSpouse_family_ranking());
                    criteria.setSpouse_children_status(spouse.getSpouse_children_status());
                    criteria.setSpouse_weight(spouse.getSpouse_weight());
                    criteria.setSpouse_constellation(spouse.getSpouse_constellation());
                    // Colours are applied only after all texts are set, because changeTextColor
                    // decides from the text each view currently shows.
                    changeTextColor(tv_nationality_content);
                    changeTextColor(tv_family_ranking_content);
                    changeTextColor(tv_drink_content);
                    changeTextColor(tv_children_status_content);
                    changeTextColor(tv_smoke_content);
                    changeTextColor(tv_weight_content);
                    changeTextColor(tv_constellation_content);
                    changeTextColor(tv_belief_content);
                    changeTextColor(tv_job_content);
                    changeTextColor(tv_marital_status_content);
                    changeTextColor(tv_native_place_content);
                } else {
                    showToast(response.getMsg());
                }
            }

            // Builds the token-only request and performs the fetch.
            @Override protected InfoAndSpouseResponse run(Void... voids) {
                InfoAndSpouseRequest request = buildUserInfoAndSpouseRequest();
                return HttpRequestUtil.getInstance().getInfoAndSpouse(request);
            }
        }.execute();
    }

    /**
     * Shows a real value in #808080 and an empty or placeholder text in the lighter #bfbfbf. A
     * text counts as placeholder when it equals either placeholder string resource or the fixed
     * literal below.
     */
    private void changeTextColor(TextView tv) {
        String text = tv.getText().toString();
        if (!TextUtils.isEmpty(text)
                && !getString(R.string.please_select).equals(text)
                && !getString(R.string.please_input).equals(text)
                && !"请添加".equals(text)
                ) {
            tv.setTextColor(Color.parseColor("#808080"));
        } else {
            tv.setTextColor(Color.parseColor("#bfbfbf"));
        }
    }

    /**
     * Saves the whole profile. With close true, success shows a toast and finishes the hosting
     * activity; with close false, success is silent. Any non-zero code shows the server message in
     * both cases.
     */
    private void commitData(final boolean close) {
        new BaseHttpAsyncTask<Void, Void, EditInfoResponse>(getActivity(), false) {
            @Override protected void onCompleteTask(EditInfoResponse response) {
                if (response.getCode() == 0) {
                    if (close) {
                        showToast("资料保存成功");
                        activity.finish();
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            // Builds the request from the current views and models, then performs the edit call.
            @Override protected EditInfoResponse run(Void... params) {
                EditInfoRequest request = buildMainRequest();
                return HttpRequestUtil.getInstance().editMyInfo(request);
            }

            // Adds nothing beyond the base class's finallyRun.
            @Override protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    /**
     * Builds the save request in two passes. The first pass reads mixed sources: views for name,
     * WeChat id, job, family ranking and constellation, and userInfo or criteria for the rest. The
     * second pass re-applies fields from userInfo, so when both sources are non-empty the later
     * userInfo value overwrites the earlier one. For example, a non-empty userInfo name replaces
     * the name read from tv_name_content. Empty fields are left unset throughout, except
     * constellation.
     */
    private EditInfoRequest buildMainRequest() {
        EditInfoRequest request = new EditInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(App.get()).getToken());
        // The name is sent only when the view holds neither empty text nor the fixed placeholder
        // literal.
        if (!TextUtils.isEmpty(tv_name_content.getText().toString())
                && (!tv_name_content.getText().toString().equals("请输入"))
                ) {
            request.setName(tv_name_content.getText().toString());
        }
        if (!TextUtils.isEmpty(tv_wx_conent.getText().toString())
                && (!tv_wx_conent.getText().toString().equals("请输入"))
                ) {
            request.setWeixin(tv_wx_conent.getText().toString());
        }
        // The avatar path is included only when mAvatarUrl passes TextUtil.notNull.
        if (TextUtil.notNull(mAvatarUrl)) {
            request.setPath(mAvatarUrl);
        }
        if (!TextUtils.isEmpty(userInfo.getAge())) {
            request.setBirthday(userInfo.getAge());
        }
        if (!TextUtils.isEmpty(userInfo.getQuery_plan_marry_time())) {
            request.setPlan_marry_time(userInfo.getQuery_plan_marry_time());
        }
        if (!TextUtils.isEmpty(userInfo.getQuery_high())) {
            request.setQuery_high(userInfo.getQuery_high());
        }
        if (!TextUtils.isEmpty(userInfo.getAnnual_income())) {
            request.setAnnual_income(userInfo.getAnnual_income());
        }
        if (!TextUtils.isEmpty(userInfo.getAbode())) {
            request.setAbode(userInfo.getAbode());
        }
        // Sent unconditionally, so an empty constellation view sends an empty string.
        request.setConstellation(tv_constellation_content.getText().toString());
        if (!TextUtils.isEmpty(userInfo.getNative_place())) {
            request.setNative_place(userInfo.getNative_place());
        }
        if (!TextUtils.isEmpty(userInfo.getMarriage_status())) {
            request.setMarital_status(userInfo.getMarriage_status());
        }
        // The job is read from the view; the second pass may replace it with
        // userInfo.getPosition() when that is non-empty.
        if (!TextUtils.isEmpty(tv_job_content.getText().toString())
                && (!tv_job_content.getText().toString().equals("请输入"))) {
            request.setPosition(tv_job_content.getText().toString());
        }
        if (!TextUtils.isEmpty(userInfo.getBelief())) {
            request.setBelief(userInfo.getBelief());
        }
        if (!TextUtils.isEmpty(userInfo.getDrink())) {
            request.setDrink(userInfo.getDrink());
        }
        if (!TextUtils.isEmpty(userInfo.getSmoke())) {
            request.setSmoke(userInfo.getSmoke());
        }
        if (!TextUtils.isEmpty(tv_family_ranking_content.getText().toString())
                && (!tv_family_ranking_content.getText().toString().equals("请输入"))) {
            request.setFamily_ranking(tv_family_ranking_content.getText().toString());
        }
        if (!TextUtils.isEmpty(userInfo.getChildren_status())) {
            request.setChildren_status(userInfo.getChildren_status());
        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            request.setWeight(userInfo.getWeight());
        }
        if (!TextUtils.isEmpty(userInfo.getBreed())) {
            request.setBreed(userInfo.getBreed());
        }
        // Each non-empty spouse-preference field in criteria maps onto the matching *_info field
        // of the request.
        if (!TextUtils.isEmpty(criteria.getSpouse_age())) {
            request.setAge_info(criteria.getSpouse_age());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_job())) {
            request.setJob_info(criteria.getSpouse_job());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_family_ranking())) {
            request.setFamily_ranking_info(criteria.getSpouse_family_ranking());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_high())) {
            request.setHigh_info(criteria.getSpouse_high());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_annual_income())) {
            request.setAnnual_income_info(criteria.getSpouse_annual_income());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_abode())) {
            request.setAbode_info(criteria.getSpouse_abode());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_ative_place())) {
            request.setNative_place_info(criteria.getSpouse_ative_place());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_marital_status())) {
            request.setMarital_status_info(criteria.getSpouse_marital_status());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_belief())) {
            request.setBelief_info(criteria.getSpouse_belief());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_drink())) {
            request.setDrink_info(criteria.getSpouse_drink());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_smoke())) {
            request.setSmoke_info(criteria.getSpouse_smoke());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_children_status())) {
            request.setChildren_status_info(criteria.getSpouse_children_status());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_weight())) {
            request.setWeight_info(criteria.getSpouse_weight());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_constellation())) {
            request.setConstellation_info(criteria.getSpouse_constellation());
        }
        // Second pass. Each non-empty userInfo field overwrites whatever the first pass set for
        // the same request field.
        if (!TextUtils.isEmpty(userInfo.getName())) {
            request.setName(userInfo.getName());
        }
        if (TextUtil.notNull(mAvatarUrl)) {
            request.setPath(mAvatarUrl);
        }
        if (!TextUtils.isEmpty(userInfo.getAge())) {
            request.setBirthday(userInfo.getAge());
        }
        if (!TextUtils.isEmpty(userInfo.getQuery_high())) {
            request.setQuery_high(userInfo.getQuery_high());
        }
        if (!TextUtils.isEmpty(userInfo.getAnnual_income())) {
            request.setAnnual_income(userInfo.getAnnual_income());
        }
        if (!TextUtils.isEmpty(userInfo.getAbode())) {
            request.setAbode(userInfo.getAbode());
        }
        if (!TextUtils.isEmpty(userInfo.getNative_place())) {
            request.setNative_place(userInfo.getNative_place());
        }
        if (!TextUtils.isEmpty(userInfo.getMarriage_status())) {
            request.setMarital_status(userInfo.getMarriage_status());
        }
        if (!TextUtils.isEmpty(userInfo.getPosition())) {
            request.setPosition(userInfo.getPosition());
        }
        if (!TextUtils.isEmpty(userInfo.getBelief())) {
            request.setBelief(userInfo.getBelief());
        }
        if (!TextUtils.isEmpty(userInfo.getDrink())) {
            request.setDrink(userInfo.getDrink());
        }
        if (!TextUtils.isEmpty(userInfo.getSmoke())) {
            request.setSmoke(userInfo.getSmoke());
        }
        if (!TextUtils.isEmpty(userInfo.getFamily_ranking())) {
            request.setFamily_ranking(userInfo.getFamily_ranking());
        }
        if (!TextUtils.isEmpty(userInfo.getChildren_status())) {
            request.setChildren_status(userInfo.getChildren_status());
        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            request.setWeight(userInfo.getWeight());
        }
        if (!TextUtils.isEmpty(userInfo.getBreed())) {
            request.setBreed(userInfo.getBreed());
        }
        return request;
    }

    /**
     * Sends only the avatar path in a CompleteInfoRequest. onMyInfo's caller runs it only when
     * mAvatarUrl is set, and the response code leads to no action.
     */
    private void commit() {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), false) {
            @Override protected void onCompleteTask(BaseResponse response) {
                if (response.getCode() == 0) {

                }
            }

            @Override protected BaseResponse run(Void... voids) {
                CompleteInfoRequest completeInfoRequest = new CompleteInfoRequest();
                completeInfoRequest.setPath(mAvatarUrl);
                return HttpRequestUtil.getInstance().complteInfo(completeInfoRequest);
            }
        }.execute();
    }

    /**
     * One click handler for all editable rows. Free-text fields open EditNameActivity with a
     * numeric type and group_type 0; list fields open a wheel dialog whose args_type is the row
     * id; location and birthday use WheelPickerFactory pickers; the avatar row opens the photo
     * chooser.
     */
    @OnClick({ R.id.marry_layout,
            R.id.rl_weight,
            R.id.rl_height,
            R.id.rl_annual_income,
            R.id.rl_family_ranking,
            R.id.rl_drink,
            R.id.rl_smoke,
            R.id.rl_nationality,
            R.id.rl_chidren_status,
            R.id.rl_nativ_place,
            R.id.rl_birthday,
            R.id.rl_belief,
            R.id.rl_abode,
            R.id.rl_job,
            R.id.rl_add_avatar,
            R.id.rl_wx,
            R.id.rl_marry_status,
            R.id.rl_name,
            R.id.rl_constellation,
            R.id.tv_name_content
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Both the name row and its text view open the editor with type 1.
            // onEventMainThread(EditContentEvent) routes type 1 back to tv_name_content.
            case R.id.rl_name:
            case R.id.tv_name_content:
                Intent intentSec = new Intent(getActivity(), EditNameActivity.class);
                intentSec.putExtra("content", spouse.getName());
                intentSec.putExtra("type", 1);
                intentSec.putExtra("group_type", 0);
                startActivity(intentSec);
                break;
            // WeChat id uses type 4, matching case 4 of the EditContentEvent handler.
            case R.id.rl_wx:
                Intent intentWx = new Intent(getActivity(), EditNameActivity.class);
                intentWx.putExtra("content", spouse.getWeixin());
                intentWx.putExtra("type", 4);
                intentWx.putExtra("group_type", 0);
                startActivity(intentWx);
                break;
            // Starts the wheel at the index of the fetched value; iterate returns 0 when there is
            // no match.
            case R.id.rl_nationality:
                String nationality = spouse.getBreed();
                String[] nationalityArr = getResources().getStringArray(R.array.nationnality_array);
                int nationalitySelectedIndex = iterate(nationality, nationalityArr);
                ArrayList<String> nationalityDatas = new ArrayList<>(Arrays.asList(nationalityArr));
                showWheelViewDialog(nationalityDatas, R.id.rl_nationality, "", nationalitySelectedIndex);
                break;
            // The constellation row only shows a toast, because the constellation always follows
            // from the birthday.
            case R.id.rl_constellation:
                ToastUtil.showToast(getActivity(), "尝试修正出生日期来自动匹配星座哦");
                break;
            // The result of the two-column location picker is handled in the rl_nativ_place branch
            // of onResult.
            case R.id.rl_nativ_place: {
                WheelPickerFactory.showWheelAAPicker(rl_nativ_place, this, R.xml.wheel_location,
                        "", "", false);
                break;
            }
            case R.id.rl_marry_status: {
                String[] marryStatusArr = getResources().getStringArray(R.array.marry_status);
                ArrayList<String> marryStatusDatas = new ArrayList<>(Arrays.asList(marryStatusArr));
                // Always starts at index 2 instead of matching the current value as the other
                // pickers do.
                showWheelViewDialog(marryStatusDatas, R.id.rl_marry_status, "", 2);
                break;
            }
            case R.id.rl_belief: {
                String[] beliefArr = getResources().getStringArray(R.array.belief);
                int beliefSelectedIndex = iterate(spouse.getBelief(), beliefArr);
                ArrayList<String> beliefDatas = new ArrayList<>(Arrays.asList(beliefArr));
                showWheelViewDialog(beliefDatas, R.id.rl_belief, "", beliefSelectedIndex);
                break;
            }
            // The picker starts at 1992 for gender 2 and at 1988 for any other value, with month 1
            // and day 1. tv_age_content is the anchor, so the result reaches onResult under that
            // id.
            case R.id.rl_birthday: {
                int gender = UserRepo.getInstance().get(getActivity()).getGender();
                int defaultYear = 1988;
                if (gender == 1) {
                    defaultYear = 1988;
                } else if (gender == 2) {
                    defaultYear = 1992;
                }
                WheelPickerFactory.showWheelBirthdayPicker(tv_age_content,
                        this,
                        defaultYear,
                        1,
                        1);
                break;
            }
            case R.id.rl_abode:
                WheelPickerFactory.showWheelAAPicker(rl_abode,
                        this,
                        R.xml.wheel_location,
                        "",
                        "",
                        false);
                break;
            // Job uses type 2; the edited text comes back into tv_job_content.
            case R.id.rl_job: {
                Intent intent = new Intent(getActivity(), EditNameActivity.class);
                intent.putExtra("content", spouse.getJob());
                intent.putExtra("type", 2);
                intent.putExtra("group_type", 0);
                startActivity(intent);
                break;
            }
            case R.id.rl_add_avatar: {
                showSelectPicWindow();
                break;
            }
            // The list runs from 30 to 200 inclusive, 171 entries in all, and the index is value
            // minus 30. For example, weight "65" selects index 35. An unparseable or out-of-range
            // weight leaves index 0, which is 30. The "kg" unit is passed separately from the
            // items.
            case R.id.rl_weight: {
                int weightSelectedIndex = 0;
                int weight = parseToInt(spouse.getWeight());

                ArrayList<String> weightDatas = new ArrayList<>();
                for (int i = 30; i <= 200; i++) {
                    weightDatas.add("" + i);

                    if (weight == i) {
                        weightSelectedIndex = i - 30;
                    }
                }
                showWheelViewDialog(weightDatas,
                        R.id.rl_weight,
                        "kg",
                        weightSelectedIndex);
                break;
            }
            // The list runs from 140 to 200 inclusive, 61 entries, and the index is value minus
            // 140. For example, 170 selects index 30. A stored "170cm" fails parseToInt, gives 0
            // and so starts at 140.
            case R.id.rl_height: {
                int highSelectedIndex = 0;
                int high = parseToInt(spouse.getQuery_high());
                ArrayList<String> hightDatas = new ArrayList<>();
                int start = 140;
                int end = 200;
                for (int i = start; i <= end; i++) {
                    hightDatas.add("" + i);
                    if (i == high) {
                        highSelectedIndex = i - start;
                    }
                }
                showWheelViewDialog(hightDatas,
                        R.id.rl_height,
                        "cm",
                        highSelectedIndex);
                break;
            }
            // The fetched value is lower-cased before matching, so only array entries that are
            // already lower case can match it. A null value falls back to index 0.
            case R.id.marry_layout: {
                String[] marryArr = getResources().getStringArray(R.array.marry_time);
                int marrySelectedIndex = iterate(TextUtil.notNull(spouse.getPlan_marry_time())
                        ? spouse.getPlan_marry_time().toLowerCase() : null, marryArr);
                ArrayList<String> marryDatas = new ArrayList<>(Arrays.asList(marryArr));
                showWheelViewDialog(marryDatas, R.id.marry_layout, "", marrySelectedIndex);
                break;
            }
            case R.id.rl_annual_income: {
                String[] incomeArr = getResources().getStringArray(R.array.annual_income_array);
                int incomeSelectedIndex = iterate(TextUtil.notNull(spouse.getAnnual_income())
                        ? spouse.getAnnual_income().toLowerCase() : null, incomeArr);
                ArrayList<String> incomeDatas = new ArrayList<>(Arrays.asList(incomeArr));
                showWheelViewDialog(incomeDatas, R.id.rl_annual_income, "", incomeSelectedIndex);
                break;
            }
            case R.id.rl_chidren_status: {
                String[] chidrenStatusArr = getResources().getStringArray(R.array.has_children);
                int childSelectedIndex = iterate(spouse.getChildren_status(), chidrenStatusArr);
                ArrayList<String> chidrenStatusDatas = new ArrayList<>(Arrays.asList(chidrenStatusArr));
                showWheelViewDialog(chidrenStatusDatas, R.id.rl_chidren_status, "", childSelectedIndex);
                break;
            }
            case R.id.rl_drink: {
                String[] drinkArr = getResources().getStringArray(R.array.drink);
                int drinkSelectedIndex = iterate(spouse.getDrink(), drinkArr);
                ArrayList<String> drinkDatas = new ArrayList<>(Arrays.asList(drinkArr));
                showWheelViewDialog(drinkDatas, R.id.rl_drink, "", drinkSelectedIndex);
                break;
            }
            case R.id.rl_smoke: {
                String[] smokeArr = getResources().getStringArray(R.array.drink);
                int smokeSelectedIndex = iterate(spouse.getSmoke(), smokeArr);
                ArrayList<String> smokeDatas = new ArrayList<>(Arrays.asList(smokeArr));
                showWheelViewDialog(smokeDatas, R.id.rl_smoke, "", smokeSelectedIndex);
                break;
            }
            // Family ranking uses type 3, matching case 3 of the EditContentEvent handler.
            case R.id.rl_family_ranking: {
                Intent intentTir = new Intent(getActivity(), EditNameActivity.class);
                intentTir.putExtra("content", spouse.getFamily_ranking());
                intentTir.putExtra("type", 3);
                intentTir.putExtra("group_type", 0);
                startActivity(intentTir);
                break;
            }
        }
    }

    /**
     * Offers camera or album. Either path uploads only the first returned photo, through
     * uploadAvatar.
     */
    private void showSelectPicWindow() {
        AppDialogHelper.showAvatarSelectDialog(getActivity(), new AppDialogHelper.DialogPhotoSelectCallback() {
            @Override public void onDialogCameraClick() {
                cn.finalteam.galleryfinal.GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Takes resultList.get(0), so the callback relies on at least one photo
                        // being returned.
                        List<File> files = new ArrayList<File>();
                        files.add(new File(resultList.get(0).getPhotoPath()));
                        uploadAvatar(files);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }

            @Override public void onDialogAlbumClick() {
                GalleryHelper.singleOpenGallery(new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // The extension check uses Locale.ROOT, so ".GIF" and ".gif" are both
                        // rejected whatever the device locale is. Rejected files are never
                        // uploaded.
                        if (resultList.get(0).getPhotoPath().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                            ToastUtil.showToast(getActivity(),"图片格式不支持");
                        } else {
                            List<File> files = new ArrayList<File>();
                            files.add(new File(resultList.get(0).getPhotoPath()));
                            uploadAvatar(files);
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * Uploads the chosen image files and, on success, makes the first returned URL the new avatar.
     * The profile itself is not saved here; the URL is only sent with the next EditMyInfoEvent.
     */
    private void uploadAvatar(final List<File> imgs) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(getActivity(), false) {
            @Override protected void onCompleteTask(PhotoUploadResponse result) {
                // The result is dropped when the hosting activity is gone or finishing, so Glide
                // and the views are never touched after it closes.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (result.getCode() == 0) {
                        // Only the first URL of the returned list is kept.
                        String url = result.getPhotoList().get(0);
                        mAvatarUrl = url;
                        Glide.with(getActivity()).load(mAvatarUrl).into(iv_cover);
                    } else {
                        // With an empty server message, a fixed failure toast is shown; otherwise
                        // the server message is shown.
                        if (TextUtils.isEmpty(result.getMsg())) {
                            ToastUtil.showToast("图片上传失败！");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                }
            }

            @Override protected PhotoUploadResponse run(Void... params) {
                // Each file goes through PictureUtil.bitmapToPath, and the returned path is
                // uploaded in its place. If that throws IOException, the original file is uploaded
                // instead, so the list keeps one entry per input.
                List<File> newFileList = new ArrayList<File>();
                for (File file : imgs) {
                    try {
                        String path = PictureUtil.bitmapToPath(file.getAbsolutePath());
                        newFileList.add(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFileList.add(file);
                    }
                }
                return HttpRequestUtil.getInstance().uploadPhoto(newFileList);

            }
        }.execute();
    }

    /**
     * Returns the index of the first element equal to value, or 0 when nothing matches. A null
     * value therefore selects the first element. For example, looking up "B" in ["A","B","B"]
     * gives 1.
     */
    private int iterate(String value, String[] arr) {
        int selectedIndex = 0;
        for (int i = 0; i < arr.length; i++) {
            String item = arr[i];
            if (item.equals(value)) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Parses value as an int and returns 0 on null, empty or non-numeric input, such as "170cm".
     * The result is boxed to Integer.
     */
    private Integer parseToInt(String value) {
        int retValue = 0;
        try {
            retValue = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Opens the list picker. The row id goes in as args_type and the fixed group 0 as args_group,
     * together with the start index, unit suffix and items. saveContent relies on the same two
     * values, since it switches on the event type and handles group 0 only.
     */
    private void showWheelViewDialog(ArrayList<String> wheelViewDatas,
                                     int resId,
                                     String unit,
                                     int selectedIndex) {
        // Closes any picker still open so that two dialogs never stack.
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", resId);
        bundle.putInt("args_group", 0);
        bundle.putInt("args_selected_index", selectedIndex);
        bundle.putString("args_unit", unit);
        bundle.putSerializable("args_data1", wheelViewDatas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getChildFragmentManager(), "WheelViewDialog");
    }

    /**
     * Same pattern as showWheelViewDialog, but passes only the type and group 0, with no item
     * list.
     */
    private void showLocationDialog(int type) {
        if (wheelViewLocationDialog != null) {
            wheelViewLocationDialog.dismiss();
        }
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle b = new Bundle();
        b.putInt("args_type", type);
        b.putInt("args_group", 0);
        wheelViewLocationDialog.setArguments(b);
        wheelViewLocationDialog.show(getChildFragmentManager(), "WheelViewLocationDialog");
    }

    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Saves the profile, passing on whether the screen should close on success. When an avatar URL
     * exists, it also sends it separately through commit().
     */
    @Subscribe public void onEventMainThread(EditMyInfoEvent event) {
        commitData(event.isClose());
        if (TextUtil.notNull(mAvatarUrl)) {
            commit();
        }
    }

    /**
     * Only group 0, the group this fragment passes to its dialogs, is applied here.
     */
    @Subscribe public void onEventMainThread(WheelViewEvent event) {
        if (event.getGroup() == 0) {
            saveContent(event);
        }
    }

    /**
     * Applies a picker result. userInfo is updated so that buildMainRequest sends the new value,
     * the view shows it, and the colour is refreshed. Unknown types are ignored, as is every event
     * while userInfo is still null.
     */
    private void saveContent(WheelViewEvent event) {
        if (userInfo != null) {
            int type = event.getType();
            String item = event.getValue1();
            switch (type) {
                case R.id.rl_chidren_status: {
                    userInfo.setChildren_status(item);
                    tv_children_status_content.setText(item);
                    changeTextColor(tv_children_status_content);
                    break;
                }
                case R.id.rl_marry_status: {
                    userInfo.setMarriage_status(item);
                    tv_marital_status_content.setText(item);
                    changeTextColor(tv_marital_status_content);
                    break;
                }
                case R.id.rl_belief: {
                    userInfo.setBelief(item);
                    tv_belief_content.setText(item);
                    changeTextColor(tv_belief_content);
                    break;
                }
                case R.id.marry_layout:
                    userInfo.setQuery_plan_marry_time(item);
                    tv_marry_content.setText(item);
                    changeTextColor(tv_marry_content);
                    break;
                // The birthday text must have at least three "-"-separated numeric parts; parts 1
                // and 2 give the constellation, which is also stored in userInfo.
                case R.id.tv_age_content:
                    userInfo.setAge(item);
                    tv_age_content.setText(item);
                    String[] arr = item.split("-");
                    String constellation = CommonUtil.getConstellation(Integer.parseInt(arr[1]),
                            Integer.parseInt(arr[2]));
                    tv_constellation_content.setText(constellation);
                    userInfo.setConstellation(constellation);
                    changeTextColor(tv_constellation_content);
                    break;
                // Picker values without a unit get "cm" appended for display, and a value already
                // containing "cm" is shown as it is. userInfo keeps the item exactly as received.
                case R.id.rl_height:
                    userInfo.setQuery_high(item);
                    if (item.contains("cm")) {
                        tv_height_content.setText(item);
                    } else {
                        tv_height_content.setText(item
                                + "cm");
                    }
                    changeTextColor(tv_height_content);
                    break;
                case R.id.rl_annual_income:
                    userInfo.setAnnual_income(item);
                    tv_annual_income_content.setText(item);
                    changeTextColor(tv_annual_income_content);
                    break;
                case R.id.rl_nationality:
                    userInfo.setBreed(item);
                    tv_nationality_content.setText(item);
                    changeTextColor(tv_nationality_content);
                    break;
                case R.id.rl_drink:
                    userInfo.setDrink(item);
                    tv_drink_content.setText(item);
                    changeTextColor(tv_drink_content);
                    break;
                case R.id.rl_smoke:
                    userInfo.setSmoke(item);
                    tv_smoke_content.setText(item);
                    changeTextColor(tv_smoke_content);
                    break;
                // Stores the bare number and shows it with "kg" appended. For example, "65" is
                // shown as "65kg".
                case R.id.rl_weight:
                    userInfo.setWeight(item);
                    tv_weight_content.setText(item + "kg");
                    changeTextColor(tv_weight_content);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives text edited in EditNameActivity. Edit types 1 to 4 match the "type" extras set in
     * onViewClick: 1 is name, 2 is job, 3 is family ranking and 4 is WeChat id. Only views are
     * updated, because buildMainRequest reads these four fields from their views.
     */
    @Subscribe public void onEventMainThread(EditContentEvent event) {
        if (event.getGroupType() == 0) {
            switch (event.getEditType()) {
                case 1: {
                    tv_name_content.setText(event.getContent());
                    changeTextColor(tv_name_content);
                    break;
                }
                case 2: {
                    tv_job_content.setText(event.getContent());
                    changeTextColor(tv_job_content);
                    break;
                }
                case 3: {
                    tv_family_ranking_content.setText(event.getContent());
                    changeTextColor(tv_family_ranking_content);
                    break;
                }
                case 4: {
                    tv_wx_conent.setText(event.getContent());
                    changeTextColor(tv_wx_conent);
                    break;
                }
            }
        }
    }

    /**
     * Ends the registration made in init, so no events reach views that are gone.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the WheelPickerFactory results, told apart by the anchor view's id.
     */
    @Override public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
        switch (v.getId()) {
            // The label pair becomes "first-second" when the labels differ and the second passes
            // TextUtil.notNull; otherwise only the second label is used. For example, labels "X"
            // and "X" give "X". The same value is stored in userInfo and shown.
            case R.id.rl_abode: {
                if (!result[0].getLabel().equals(result[1].getLabel())
                        && TextUtil.notNull(result[1].getLabel())) {
                    userInfo.setAbode(result[0].getLabel() + "-" + result[1].getLabel());
                } else {
                    userInfo.setAbode(result[1].getLabel());
                }
                if (!result[0].getLabel().equals(result[1].getLabel())
                        && TextUtil.notNull(result[1].getLabel())) {
                    tv_workplace_conent.setText(result[0].getLabel() + "-" + result[1].getLabel());
                } else {
                    tv_workplace_conent.setText(result[1].getLabel());
                }
                changeTextColor(tv_workplace_conent);
                break;
            }
            // Same joining rule as the abode branch, applied to the native place.
            case R.id.rl_nativ_place: {
                if (!result[0].getLabel().equals(result[1].getLabel())
                        && TextUtil.notNull(result[1].getLabel())) {
                    userInfo.setNative_place(result[0].getLabel() + "-" + result[1].getLabel());
                } else {
                    userInfo.setNative_place(result[1].getLabel());
                }
                if (!result[0].getLabel().equals(result[1].getLabel())
                        && TextUtil.notNull(result[1].getLabel())) {
                    tv_native_place_content.setText(result[0].getLabel()
                            + "-"
                            + result[1].getLabel());
                } else {
                    tv_native_place_content.setText(result[1].getLabel());
                }
                changeTextColor(tv_native_place_content);
                break;
            }
            // Labels are joined with "-" only when there is more than one column, and null columns
            // are skipped. For example, "1990", "05" and "21" build "1990-05-21-", and the
            // trailing dash is then removed.
            case R.id.tv_age_content: {
                TextView tv = (TextView) v;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    IWheelVo item = result[i];
                    if (item != null && result.length > 1) {
                        sb.append(result[i].getLabel());
                        sb.append("-");
                    }
                }
                // Removes only the trailing separator; a builder of length 0 or 1 is left as it
                // is.
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                tv.setText(sb.toString());
                userInfo.setAge(sb.toString());
                // Parts 1 and 2 are the month and day for getConstellation, so three columns are
                // needed. Unlike saveContent, this branch updates only the constellation view and
                // not userInfo's constellation.
                String[] arr = sb.toString().split("-");
                String constellation = CommonUtil.getConstellation(Integer.parseInt(arr[1]),
                        Integer.parseInt(arr[2]));
                tv_constellation_content.setText(constellation);
                changeTextColor(tv_constellation_content);
                break;
            }
        }
    }

    /**
     * Factory returning a new instance with no arguments. All of its state is loaded in init.
     */
    public static Fragment getInstance() {
        Fragment fragment = new EditOrLookProfileFragment();
        return fragment;
    }
}
