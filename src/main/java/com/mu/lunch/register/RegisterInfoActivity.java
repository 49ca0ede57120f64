/*
 * Collects the profile data needed to finish registration: avatar, nickname and six picker-driven
 * rows, then submits them and moves on to the main screen. onCreate builds the rows in a fixed
 * order, so each child index of ll_container equals one ITEM_ constant. A row tap posts an
 * ItemClickEvent that this activity receives only while registered on EventBus between onStart and
 * onStop; the handler opens a wheel picker that writes into that row's value view. Every change
 * calls setBtnEnbale, which runs validate silently; a passing validate also rebuilds
 * mCompleteInfoRequest, which commit then sends. The avatar is uploaded first, and its returned
 * URL is what validate requires.
 */
package com.mu.lunch.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aigestudio.wheelpicker.utils.WheelPickerFactory;
import com.aigestudio.wheelpicker.widget.IWheelVo;
import com.bumptech.glide.Glide;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.event.ItemClickEvent;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.KeyboardHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.LimitedEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善资料+跳转
 *
 */
public class RegisterInfoActivity extends BaseActivity implements WheelPickerFactory.OnWheelClickListener {
    /**
     * Rebuilt by every passing validate call and read by commit, both on its background run and
     * when storing the result, so it always reflects the last fully valid form.
     */
    private CompleteInfoRequest mCompleteInfoRequest;

    /**
     * Request code handed to GalleryFinal.openCamera; results come back through that callback, not
     * through onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 1010;// 拍照结果

    /**
     * Server URL of the uploaded avatar; set only by a successful upload, required non-empty by
     * validate and sent as the request path.
     */
    private String mAvatarUrl;

    /**
     * 暂时保存拍照的URI
     */
    private Uri mAvatarUri;

    /**
     * Binds views, caps the nickname and inflates one key/value row per profile field into
     * ll_container.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerinfo);
        ButterKnife.bind(this);

        // Nickname is limited to 6 characters, and each input change re-evaluates whether submit
        // is enabled.
        et_name.setMaxLength(6);
        et_name.setOnTextInputListener(new LimitedEditText.OnTextInputListener() {
            @Override
            public void onTextInput(String text) {
                setBtnEnbale();
            }
        });

        // LinkedHashMap keeps insertion order, so row i here is child i of ll_container and
        // matches ITEM_GENDER..ITEM_MARRY_ITEM; reordering these puts would misalign every index
        // lookup. All values start empty, so every row starts blank.
        Map<String, String> itemsMap = new LinkedHashMap<>();
        itemsMap.put("性别", "");
        itemsMap.put("身高", "");
        itemsMap.put("所在地", "");
        itemsMap.put("出生日期", "");
        itemsMap.put("年收入", "");
        itemsMap.put("期望结婚时间", "");

        Set<Map.Entry<String, String>> entrySet = itemsMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entrySet) {
            View item = getLayoutInflater().inflate(R.layout.item_vertical_keyvalue, null);
            // Each row captures its own index; the click is routed through EventBus rather than
            // handled here, so it only takes effect while the activity is registered.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ItemClickEvent(position));
                }
            });
            TextView tv_key = item.findViewById(R.id.tv_key);
            TextView tv_value = item.findViewById(R.id.tv_value);
            tv_key.setText(entry.getKey());
            tv_value.setText(entry.getValue());

            // Only the gender row gets this hint, warning that the choice becomes fixed.
            if (tv_key.getText().toString().equals("性别")) {
                tv_value.setHint("(性别选择后无法修改)请选择");
            }
            i++;
            ll_container.addView(item);
        }
    }

    /**
     * On every resume, a saved province overwrites the location row (child 2) as "province-city";
     * with province "A" and an empty city the text becomes "A-". With no saved province, the
     * picker value is left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String province = PrefsUtil.getString(getActivity(), "pref_key_location_province", "");
        String city = PrefsUtil.getString(getActivity(), "pref_key_location_city", "");

        if (!TextUtils.isEmpty(province)) {
            View child = ll_container.getChildAt(2);
            final TextView tv_value = (TextView) child.findViewById(R.id.tv_value);
            tv_value.setText(province + "-" + city);
        }

    }

    /**
     * Child indices into ll_container, matching the insertion order of itemsMap in onCreate.
     */
    public static final int ITEM_GENDER = 0;
    public static final int ITEM_HIGH = 1;
    public static final int ITEM_ABODE = 2;
    public static final int ITEM_BIRTHDAY = 3;
    public static final int ITEM_ANUALINCOME = 4;
    public static final int ITEM_MARRY_ITEM = 5;

    /**
     * Runs on the main thread; hides the keyboard, finds the tapped row by index and opens the
     * matching picker bound to that row's value view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClickEvent(ItemClickEvent event) {
        KeyboardHelper.hideKeyBoard(this);
        int position = event.getPosition();
        View item = ll_container.getChildAt(position);
        final TextView tv_value = item.findViewById(R.id.tv_value);
        String defaultValue;

        switch (position) {
            case ITEM_GENDER:
                // Gender uses its own callback: it writes the label, shows a one-button notice
                // about the choice being permanent and re-evaluates submit. The row's current text
                // is passed as the default selection.
                WheelPickerFactory.showWheelAPicker(tv_value, new WheelPickerFactory.OnWheelClickListener() {
                    @Override
                    public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
                        String gender = result[0].getLabel();
                        TextView tv = (TextView) v;
                        tv.setText(gender);
                        AppDialogHelper.showNormalSingleDialog(getActivity(), "性别确认后将无法修改，请慎重选择。", "确定", false, new AppDialogHelper.DialogOperCallback() {

                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                            }
                        });
                        setBtnEnbale();
                    }
                }, R.xml.wheel_gender, tv_value.getText().toString());
                break;
            case ITEM_HIGH:
                // An empty row defaults to "160". After a first pick the row holds the label plus
                // the "cm" suffix, for example "170cm", and that full text is what gets passed
                // back as the default.
                defaultValue = TextUtil.notNull(tv_value.getText().toString()) ? tv_value.getText().toString() : "160";
                WheelPickerFactory.showWheelAPicker(tv_value, new WheelPickerFactory.OnWheelClickListener() {
                    @Override
                    public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
                        tv_value.setText(result[0].getLabel() + "cm");
                        setBtnEnbale();
                    }
                }, R.xml.wheel_height, defaultValue);
                break;
            case ITEM_ABODE:
                String defaultA = "";
                String defaultB = "";
                // Two-column location picker with empty defaults; its result goes to this
                // activity's onResult, which joins the labels with "-".
                WheelPickerFactory.showWheelAAPicker(tv_value, this, R.xml.wheel_location, defaultA, defaultB, false);
                break;
            case ITEM_BIRTHDAY:
                int start_year;
                // The birthday picker opens on 1988-01-01 when the gender row holds the male
                // label, otherwise on 1992-01-01, including when gender is still empty.
                View view00 = ll_container.getChildAt(0);//ITEM_GENDER
                TextView tvGender = (TextView) view00.findViewById(R.id.tv_value);
                if ("男".equals(tvGender.getText().toString())) {
                    start_year = 1988;

                } else {
                    start_year = 1992;
                }

                WheelPickerFactory.showWheelBirthdayPicker(tv_value, this, start_year, 1, 1);

                break;
            case ITEM_ANUALINCOME:
                // Income and marriage-time rows share the activity-level onResult, so they also
                // re-evaluate submit after a pick.
                WheelPickerFactory.showWheelAPicker(tv_value, this, R.xml.wheel_annual_income, tv_value.getText().toString());

                break;
            case ITEM_MARRY_ITEM:
                WheelPickerFactory.showWheelAPicker(tv_value, this, R.xml.wheel_marry_time, tv_value.getText().toString());
                break;

        }
    }

    /**
     * Silent validation drives the enabled state; a side effect is that a passing check also
     * refreshes mCompleteInfoRequest.
     */
    private void setBtnEnbale() {
        if (validate(false)) {
            tv_commit.setEnabled(true);
        } else {
            tv_commit.setEnabled(false);
        }
    }

    /**
     * Registration is paired with the unregister in onStop, so row taps only reach
     * onItemClickEvent while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setTitle() {
        tvTitle.setText("完善资料");
    }

    /**
     * Joins the non-null labels with "-" and writes them into the picker's target view. For
     * example, labels "A" and "B" build "A-B-", and the trailing dash is then removed to give
     * "A-B". Null columns are skipped.
     */
    @Override
    public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
        TextView tv = (TextView) v;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.length; i++) {
            IWheelVo item = result[i];
            if (item != null) {
                sb.append(result[i].getLabel());
                sb.append("-");
            }
        }
        // Strips the trailing separator only when more than one character was built.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        tv.setText(sb.toString());
        setBtnEnbale();
    }

    /**
     * 校验提交
     */
    private boolean validate(boolean showToast) {
        // Checks run in a fixed order: avatar, nickname, birthday, gender, height, location,
        // income, marriage time. The first empty field returns false, with a toast only when
        // showToast is set. Row values are read back from their TextViews by ITEM_ index.
        if (TextUtils.isEmpty(mAvatarUrl)) {
            if (showToast) {
                ToastUtil.showToast("头像不能为空");
            }
            return false;
        }

        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            if (showToast) {
                ToastUtil.showToast("昵称不能为空");
            }
            return false;
        } else if (TextUtils.isEmpty(name.trim())) {
            if (showToast) {
                ToastUtil.showToast("昵称不能都为空格");
            }
            return false;
        }

        View view00 = ll_container.getChildAt(ITEM_BIRTHDAY);
        TextView tvBirthday = (TextView) view00.findViewById(R.id.tv_value);
        String birthday = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            if (showToast) {
                ToastUtil.showToast("出生日期不能为空");
            }
            return false;
        }
        View view0 = ll_container.getChildAt(ITEM_GENDER);
        TextView tvGender = (TextView) view0.findViewById(R.id.tv_value);
        String gender = tvGender.getText().toString();
        if (TextUtils.isEmpty(gender)) {
            if (showToast) {
                ToastUtil.showToast("性别不能为空");
            }
            return false;
        }
        View view = ll_container.getChildAt(ITEM_HIGH);
        TextView tvHigh = (TextView) view.findViewById(R.id.tv_value);
        String high = tvHigh.getText().toString();
        if (TextUtils.isEmpty(high)) {
            if (showToast) {
                ToastUtil.showToast("身高不能为空");
            }
            return false;
        }
        View view1 = ll_container.getChildAt(ITEM_ABODE);
        TextView tvAbode = (TextView) view1.findViewById(R.id.tv_value);
        String abode = tvAbode.getText().toString();
        if (TextUtils.isEmpty(abode)) {
            if (showToast) {
                ToastUtil.showToast("所在地不能为空");
            }
            return false;
        }

        View view2 = ll_container.getChildAt(ITEM_ANUALINCOME);
        TextView tvIncome = (TextView) view2.findViewById(R.id.tv_value);
        String income = tvIncome.getText().toString();
        if (TextUtils.isEmpty(income)) {
            if (showToast) {
                ToastUtil.showToast("年收入不能为空");
            }
            return false;
        }
        View view3 = ll_container.getChildAt(ITEM_MARRY_ITEM);
        TextView tvTime = (TextView) view3.findViewById(R.id.tv_value);
        String time = tvTime.getText().toString();
        if (TextUtils.isEmpty(time)) {
            if (showToast) {
                ToastUtil.showToast("期望结婚时间不能为空");
            }
            return false;
        }

        // Building the request here means commit sends exactly the values that just passed
        // validation.
        mCompleteInfoRequest = buildRequest(name, gender, birthday, abode, income, high, time);
        return true;
    }

    /**
     * Filled by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.ll_add_avatar)
    View ll_add_avatar;
    @BindView(R.id.civ)
    ImageView civ;
    @BindView(R.id.ll_container)
    ViewGroup ll_container;
    @BindView(R.id.tv_commit)
    View tv_commit;
    @BindView(R.id.et_name)
    LimitedEditText et_name;
    @BindView(R.id.iv_avatar_add)
    View iv_avatar_add;


    /**
     * The avatar image and the add-avatar area open the same camera/album chooser; submit
     * validates with toasts before sending.
     */
    @OnClick({R.id.civ, R.id.ll_add_avatar, R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.civ:
            case R.id.ll_add_avatar:
                EventUtil.CompleteInfoPage.uploadAvatar(getActivity());
                AppDialogHelper.showAvatarSelectDialog(this, new AppDialogHelper.DialogPhotoSelectCallback() {
                    @Override
                    public void onDialogCameraClick() {
                        // Only the first returned photo is uploaded.
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                List<File> files = new ArrayList<>();
                                files.add(new File(resultList.get(0).getPhotoPath()));
                                uploadAvatar(files);
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    }

                    @Override
                    public void onDialogAlbumClick() {
                        GalleryHelper.singleOpenGallery(new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                // Album picks whose path ends in ".gif" (in any case) are
                                // refused with a toast; anything else is uploaded.
                                if (resultList.get(0).getPhotoPath().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                                    ToastUtil.showToast(getActivity(), "图片格式不支持");
                                } else {
                                    List<File> files = new ArrayList<>();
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
                break;
            case R.id.tv_commit:
                if (validate(true)) {
                    EventUtil.CompleteInfoPage.commit(getActivity());
                    commit();
                }

                break;
        }
    }

    private void commit() {
        // The request is sent in run off the UI thread. On code 0, onCompleteTask copies avatar,
        // gender, name, location and income from mCompleteInfoRequest into the stored UserInfo,
        // then opens MainActivity and finishes this one. Any other code shows the server message.
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(this, true) {

            @Override
            protected void onCompleteTask(BaseResponse result) {
                // Skips all UI and storage work if the activity is already finishing when the
                // response arrives.
                if (!isFinish()) {
                    if (result.getCode() == 0) {
                        String url = mCompleteInfoRequest.getPath();
                        String gender = mCompleteInfoRequest.getGender();
                        String name = mCompleteInfoRequest.getName();
                        String abode = mCompleteInfoRequest.getQuery_abode();
                        String annual_income = mCompleteInfoRequest.getQuery_annual_income();
                        String birthday = mCompleteInfoRequest.getBirthday();
                        UserInfo user = UserRepo.getInstance().get(getActivity());
                        user.setAvatar(url);
                        // buildRequest only ever stores "1", "2" or "-1" here, so this parse
                        // receives an integer string.
                        user.setGender(Integer.parseInt(gender));
                        user.setName(name);
                        user.setAbode(abode);
                        user.setAnnual_income(annual_income);
                        UserRepo.getInstance().store(getActivity(), user);
                        Navigator.navigate(getActivity(), MainActivity.class);
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected BaseResponse run(Void... params) {
                return HttpRequestUtil.getInstance().complteInfo(mCompleteInfoRequest);
            }
        }.execute();
    }

    /**
     * Takes the access token from the stored user and maps the gender label to a number. The
     * female label gives 2, stored as "2"; any other text gives "-1".
     */
    private CompleteInfoRequest buildRequest(String name, String gender, String birthday, String abode, String income, String high, String time) {
        CompleteInfoRequest result = new CompleteInfoRequest();
        result.setAccess_token(UserRepo.getInstance().get(this).getToken());
        result.setPath(mAvatarUrl);

        // 男=1，女=2，其他=-1
        int gen = -1;
        if ("男".equals(gender)) {
            gen = 1;
        } else if ("女".equals(gender)) {
            gen = 2;
        }

        result.setName(name);
        result.setQuery_high(high);
        result.setGender("" + gen);
        result.setQuery_abode(abode);
        result.setBirthday(birthday);
        result.setQuery_annual_income(income);
        result.setQuery_plan_marry_time(time);
        return result;
    }

    /**
     * Only a RESULT_OK with request code 6709 is handled, and only when mAvatarUri is set. The
     * file at its real path is decoded to check it before upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6709:
                    if (mAvatarUri != null) {
                        String path = ImageUtil.getRealPath(this, mAvatarUri);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // A bitmap that fails ImageUtil.isValidBitmap is not uploaded; the user
                        // gets a toast instead.
                        if (ImageUtil.isValidBitmap(bitmap)) {
                            List<File> files = new ArrayList<>();
                            files.add(new File(path));
                            uploadAvatar(files);
                        } else {
                            ToastUtil.showToast(this, "图片非法");
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Uploads the files and, on code 0, takes the first returned URL as the new avatar. On failure
     * the server message is shown, or a fixed text when that message is empty; mAvatarUrl is left
     * unchanged, so an earlier avatar still counts.
     */
    private void uploadAvatar(List<File> imgs) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {

            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                if (result.getCode() == 0) {
                    String url = result.getPhotoList().get(0);
                    mAvatarUrl = url;
                    setAvatar(url);
                } else {
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast("图片上传失败！");
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                return HttpRequestUtil.getInstance().uploadPhoto(imgs);
            }
        }.execute();
    }

    /**
     * Returns the activity itself so anonymous callbacks can reach it where this would mean the
     * inner object.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 设置头像
     */
    private void setAvatar(String url) {
        // Swaps the add placeholder for the image view and loads the URL with Glide. Submit is
        // re-checked because the avatar is the first field validate requires.
        ll_add_avatar.setVisibility(View.GONE);
        civ.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).into(civ);
        setBtnEnbale();
    }

    /**
     * Back does not close the screen directly: only confirming the dialog navigates to
     * StartActivity and finishes, while cancelling keeps the form.
     */
    @Override
    public void onBackPressed() {
        EventUtil.CompleteInfoPage.back(getActivity());
        AppDialogHelper.showNormalDialog(this, "是否放弃完善资料？", "取消", "确定", new AppDialogHelper.DialogOperCallback() {
            @Override
            public void onDialogCancelClick() {

            }

            @Override
            public void onDialogConfirmClick() {
                Navigator.navigate(getActivity(), StartActivity.class);
                finish();
            }
        });
    }
}
