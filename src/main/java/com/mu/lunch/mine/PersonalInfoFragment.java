/*
 * Shows the user's profile: three free-text sections (family, career plan, emotional history), an
 * "about me" text, and four verification categories (identity, house, car, education). refreshUI
 * takes a UserInfo and copies its fields into one info object per category. Each category is
 * sorted into a passed list (state 1), drawn by addCheckItems as expandable rows, or a not-passed
 * list, shown through a CheckAdapter-backed ListView. Click handlers read the stored UserInfo when
 * they run and open the matching auth or edit activities. refreshUI must run after onViewCreated,
 * because it needs the ButterKnife-bound views and the inflater created there.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.adapter.CheckAdapter;
import com.mu.lunch.mine.bean.CarInfo;
import com.mu.lunch.mine.bean.CheckInfo;
import com.mu.lunch.mine.bean.EducationInfo;
import com.mu.lunch.mine.bean.HouseInfo;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.mine.event.AuthTipEvent;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class PersonalInfoFragment extends BaseFragment {
    public static final String INTENT_FROM = "PersonalInfoFragment";
    /**
     * 如果身份认证未通过，点击直接调用身份认证模块
     */
    public static final int REQUEST_CODE_ID_AUTH = 0x00000400;
    public static final int REQUEST_CODE_UPLOAD_PHOTOS = 0x00000401;
    private static final int RQUEST_CODE_EDIT_NAME = 0x00000BD0;
    private static final int REQUEST_CODE_EDIT_ABOUT_ME = 0x000007E8;

    private static final int REQUEST_CAMERA_AVATAR = 0x00000FB8;
    private static final int REQUEST_CODE_SEL_AVATAR = 0x00000FB9;
    /**
     * Categories whose status is exactly 1. A new list is built on each refreshUI call, and
     * addCheckItems reads it.
     */
    private List<CheckInfo> checkList;
    /**
     * Categories with any status other than 1. This list backs uncheckAdapter, so its order
     * (identity, house, car, education) is the on-screen order.
     */
    private List<CheckInfo> unCheckList;
    /**
     * Created in onViewCreated. addCheckItems dereferences it, so refreshUI before onViewCreated
     * throws NullPointerException.
     */
    private LayoutInflater mInflater;

    /**
     * These are null until ButterKnife.bind in onViewCreated, and every method that touches them
     * depends on that order.
     */
    @BindView(R.id.work_btn) RelativeLayout workBtn;
    @BindView(R.id.family_btn) RelativeLayout familyBtn;
    @BindView(R.id.emotion_btn) RelativeLayout emotionBtn;
    @BindView(R.id.iv_edit_about_me) ImageView iv_edit_about_me;
    @BindView(R.id.work_text) TextView workText;
    @BindView(R.id.family_text) TextView familyText;
    @BindView(R.id.emotion_text) TextView emotionText;
    @BindView(R.id.tv_no_check) TextView tv_no_check;
    @BindView(R.id.tv_check) TextView tv_check;
    @BindView(R.id.lv_no_check) ListView lv_no_check;
    @BindView(R.id.ll_check) LinearLayout ll_check;
    @BindView(R.id.ll_check_title) LinearLayout ll_check_title;
    @BindView(R.id.tv_about_me) TextView tv_about_me;

    /**
     * The last UserInfo passed to refreshUI, null until then. The re-auth listeners and
     * onViewClick read it when clicked, so they see the latest refresh, not the one that created
     * them.
     */
    private UserInfo mine;
    /**
     * Replaced on each refreshUI that has not-passed items. isAboutViewInScreen needs it to be
     * non-null.
     */
    private CheckAdapter uncheckAdapter;
    /**
     * Kept so onDestroyView can release the bindings made in onViewCreated.
     */
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(com.mu.lunch.R.layout.mine_fragment_personal_info, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the host activity as context, so rows inflated later pick up the activity's theme.
        mInflater = LayoutInflater.from(getActivity());
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 显示个人资料
     */
    public void refreshUI(final UserInfo mine) {
        // Stored first so the listeners and onViewClick set up below can read it later.
        this.mine = mine;

        // Text is only overwritten when the value is non-empty. Otherwise the view keeps whatever
        // the layout or an earlier call left in it.
        if (TextUtil.notNull(mine.getFamily_desc())) {
            familyText.setText(mine.getFamily_desc());
        }
        if (TextUtil.notNull(mine.getProfession_plan())) {
            workText.setText(mine.getProfession_plan());
        }
        if (TextUtil.notNull(mine.getEmotion_experience())) {
            emotionText.setText(mine.getEmotion_experience());
        }

        lv_no_check.setFocusable(false);
        // Fresh lists on every call, so calling refreshUI again rebuilds both sections without
        // duplicates.
        checkList = new ArrayList<>();
        unCheckList = new ArrayList<>();
        // The type label comes from a string resource. The list click handler later routes by
        // comparing against these same resources, so label and routing stay in step.
        CheckInfo<IdentityInfo> idenCheckInfo = new CheckInfo<IdentityInfo>(getString(R.string.id_info));
        final IdentityInfo identityInfo = new IdentityInfo();
        identityInfo.setIdcard_status(mine.getIs_identity());
        identityInfo.setIdcard(mine.getIdcard_number());
        identityInfo.setIdcard_pass_time(mine.getIdentity_time());
        identityInfo.setReal_name(mine.getIdcard_name());
        identityInfo.setIdcard_path(mine.getIdcard_path());
        idenCheckInfo.setT(identityInfo);
        // Status 1 counts as passed. Any other status is copied into the CheckInfo, so the adapter
        // and the tip event below can tell not-passed states apart.
        if (mine.getIs_identity() == 1) {
            checkList.add(idenCheckInfo);
        } else {
            idenCheckInfo.setState(mine.getIs_identity());
            unCheckList.add(idenCheckInfo);
        }

        CheckInfo<HouseInfo> houseCheckInfo = new CheckInfo<HouseInfo>(getString(R.string.asset_house_info));
        final HouseInfo houseInfo = new HouseInfo();
        houseInfo.setHouse_area(mine.getHouse_area());
        houseInfo.setHouse_number(mine.getHouse_number());
        houseInfo.setHouse_pass_time(mine.getHouse_time());
        // house_remark is filled from the house status field and house_view from the house remark
        // field. addCheckItems tests house_remark against the have_house array.
        houseInfo.setHouse_remark(mine.getHouse_status());
        houseInfo.setHouse_status(mine.getIs_house());
        houseInfo.setHouse_view(mine.getHouse_remark());
        houseInfo.setHouse_path(mine.getHouse_path());
        houseCheckInfo.setT(houseInfo);
        if (mine.getIs_house() == 1) {
            checkList.add(houseCheckInfo);
        } else {
            houseCheckInfo.setState(mine.getIs_house());
            unCheckList.add(houseCheckInfo);
        }

        CheckInfo<CarInfo> carCheckInfo = new CheckInfo<CarInfo>(getString(R.string.asset_car_info));
        final CarInfo carInfo = new CarInfo();
        carInfo.setCar_brand(mine.getCar_brand());
        carInfo.setCar_number(mine.getCar_number());
        carInfo.setCar_pass_time(mine.getCar_time());
        // Same mapping as for the house: car_remark holds the car status, car_view the car remark,
        // and addCheckItems tests car_remark against have_car.
        carInfo.setCar_remark(mine.getCar_status());
        carInfo.setCar_view(mine.getCar_remark());
        carInfo.setCar_status(mine.getIs_car());
        carInfo.setCar_path(mine.getCar_path());
        carCheckInfo.setT(carInfo);
        if (mine.getIs_car() == 1) {
            checkList.add(carCheckInfo);
        } else {
            carCheckInfo.setState(mine.getIs_car());
            unCheckList.add(carCheckInfo);
        }

        CheckInfo<EducationInfo> eduCheckInfo = new CheckInfo<EducationInfo>(getString(R.string.edu_info));
        final EducationInfo educationInfo = new EducationInfo();
        educationInfo.setEducational(mine.getEdu_degree());
        educationInfo.setEducational_pass_time(mine.getEdu_pass_time());
        educationInfo.setEducational_status(mine.getIs_education());
        educationInfo.setFinish_school(mine.getEdu_school());
        educationInfo.setEducational_path(mine.getEducational_path());
        educationInfo.setDes(mine.getEducation_auth_desc());
        eduCheckInfo.setT(educationInfo);
        if (mine.getIs_education() == 1) {
            checkList.add(eduCheckInfo);
        } else {
            eduCheckInfo.setState(mine.getIs_education());
            unCheckList.add(eduCheckInfo);
        }

        // The passed section, title and container, is shown only when at least one category is in
        // state 1.
        if (!checkList.isEmpty()) {
            ll_check_title.setVisibility(View.VISIBLE);
            ll_check.setVisibility(View.VISIBLE);
            addCheckItems();
        } else {
            ll_check_title.setVisibility(View.GONE);
            ll_check.setVisibility(View.GONE);
        }

        if (!unCheckList.isEmpty()) {

            // At most one AuthTipEvent is posted: for the first not-passed item whose state is 0,
            // in category order. Example: identity state 2, house state 0, car state 0 posts only
            // the house label.
            for (int i = 0; i < unCheckList.size(); i++) {
                if (unCheckList.get(i).getState() == 0) {
                    EventBus.getDefault().post(new AuthTipEvent(unCheckList.get(i).getType()));
                    break;
                }
            }

            tv_no_check.setVisibility(View.VISIBLE);
            lv_no_check.setVisibility(View.VISIBLE);

            // A new adapter per refresh, over the same unCheckList instance that was just filled.
            uncheckAdapter = new CheckAdapter(getActivity(), R.layout.ta_check_item, unCheckList, true);

            lv_no_check.setAdapter(uncheckAdapter);

            // Reassigned on every refresh. The listener captures the final info objects built in
            // this call.
            lv_no_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Navigation is refused with a toast when there is no network connection.
                    if ((!NetUtil.isNetworkConnected(getActivity()))) {
                        ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
                        return;
                    }
                    // Routes by the item's type label. An item whose label matches none of the
                    // four resources does nothing. Only identity uses startActivityForResult and
                    // adds the comefrom flag.
                    String type = ((CheckInfo) (uncheckAdapter.getItem(position))).getType();
                    if (getString(R.string.id_info).equals(type)) {
                        Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                        intent.putExtra("indentity_info", identityInfo);
                        intent.putExtra("comefrom", true);
                        startActivityForResult(intent, REQUEST_CODE_ID_AUTH);
                    } else if (getString(R.string.asset_house_info).equals(type)) {
                        Intent intent = new Intent(getActivity(), HouseAuthActivity.class);
                        intent.putExtra("house_auth", houseInfo);
                        startActivity(intent);
                    } else if (getString(R.string.asset_car_info).equals(type)) {
                        Intent intent = new Intent(getActivity(), CarAuthActivity.class);
                        // Car and education items are passed under the same "house_auth" extra key
                        // as houses. Each target activity is chosen by class, not by the key.
                        intent.putExtra("house_auth", carInfo);
                        startActivity(intent);
                    } else if (getString(R.string.edu_info).equals(type)) {
                        Intent intent = new Intent(getActivity(), EducationAuthActivity.class);
                        intent.putExtra("house_auth", educationInfo);
                        startActivity(intent);
                    }
                }
            });
        } else {
            tv_no_check.setVisibility(View.GONE);
            lv_no_check.setVisibility(View.GONE);
        }

        // Set on every refresh, even when the value is null or empty.
        tv_about_me.setText(mine.getAbout_me());

        //家庭情况
        familyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets a fixed Chinese section title. Current text goes along as
                // "content" only when it is non-empty and not the literal "请编辑" placeholder, so
                // for an unedited section the editor opens without content.
                Intent intent = new Intent(getActivity(), NewDataActivity.class);
                intent.putExtra("title", "家庭情况");

                if (TextUtil.notNull(familyText.getText().toString())
                        && !familyText.getText().toString().equals("请编辑")) {
                    intent.putExtra("content", familyText.getText().toString());
                }
                startActivity(intent);
            }
        });

        //职业规划
        workBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the family section, for the career-plan text.
                Intent intent = new Intent(getActivity(), NewDataActivity.class);
                intent.putExtra("title", "职业规划");

                if (TextUtil.notNull(workText.getText().toString())
                        && !workText.getText().toString().equals("请编辑")) {
                    intent.putExtra("content", workText.getText().toString());
                }
                startActivity(intent);

            }
        });

        //情感经历
        emotionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, for the emotional-history text.
                Intent intent = new Intent(getActivity(), NewDataActivity.class);
                intent.putExtra("title", "情感经历");

                if (TextUtil.notNull(emotionText.getText().toString())
                        && !emotionText.getText().toString().equals("请编辑")) {
                    intent.putExtra("content", emotionText.getText().toString());
                }
                startActivity(intent);

            }
        });
    }

    public int isAboutViewInScreen() {


        // Returns the window y of the list child at index adapter-count minus one if it lies
        // within the screen height, otherwise -1. Example: screen height 1920, row top 2000 gives
        // -1, row top 800 gives 800. Needs uncheckAdapter set and the list laid out.
        int[] location = new int[2];

        View child = lv_no_check.getChildAt((uncheckAdapter.getCount() - 1));
        child.getLocationInWindow(location);
        int top_y = location[1];
        // The y comes from getLocationInWindow and is compared against SystemUtil's screen height.
        if( top_y > SystemUtil.getScreenHeight(getActivity()))
        {
            Log.e("isAboutViewInScreen","在屏幕外");
            top_y = -1;
        }else{
            Log.e("isAboutViewInScreen","在屏幕内");
        }

        return top_y;
    }

    /**
     * 添加认证item
     */
    private void addCheckItems() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        ll_check.removeAllViews();

        // These resource arrays decide whether a house or car row shows a count or the raw remark
        // text.
        final List<String> have_house_list = Arrays.asList(getResources().getStringArray(R.array.have_house));
        final List<String> have_car_list = Arrays.asList(getResources().getStringArray(R.array.have_car));

        for (int i = 0; i < checkList.size(); i++) {
            CheckInfo checkInfo = checkList.get(i);
            // One inflated row per passed category, in checkList order.
            View itemView = mInflater.inflate(R.layout.ta_auth_item, null, false);
            RelativeLayout content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            TextView tv_auth_type = (TextView) itemView.findViewById(R.id.tv_auth_type);
            final TextView tv_iden_auth_content = (TextView) itemView.findViewById(R.id.tv_iden_auth_content);
            final TextView tv_auth_method = (TextView) itemView.findViewById(R.id.tv_auth_method);
            final TextView tv_auth_pass_time = (TextView) itemView.findViewById(R.id.tv_auth_pass_time);
            final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_auth_type.setText(checkInfo.getType());
            final TextView tv_auth_extra_1 = (TextView) itemView.findViewById(R.id.tv_auth_extra_1);
            final TextView tv_reauth = (TextView) itemView.findViewById(R.id.tv_reauth);
            // This is the default button text. The identity branch overrides it with a view-style
            // label.
            tv_reauth.setText("重新审核 >");

            if (checkInfo.getT() instanceof EducationInfo) {
                EducationInfo info = (EducationInfo) checkInfo.getT();

                String universityName = info.getFinish_school();
                // The summary line caps the school name at 10 characters. Example: a 12-character
                // name shows its first 10 plus "...", while tv_name below gets the full name.
                if (TextUtils.isEmpty(universityName)) {
                    tv_iden_auth_content.setText("");
                } else {
                    if (universityName.length() > 10) {
                        universityName = universityName.substring(0, 10) + "...";
                    }
                    tv_iden_auth_content.setText(universityName);
                }
                tv_name.setText(info.getFinish_school());
                // With a degree present, the stored description is shown, which may be empty and
                // then hidden below. Without a degree, a fixed text is shown.
                if (!TextUtils.isEmpty(info.getEducational())) {
                    tv_auth_method.setText( info.getDes() );
                } else {
                    tv_auth_method.setText("通过学位审核");
                }
                tv_auth_pass_time.setText("审核通过时间:" + info.getEducational_pass_time());

                //重新审核
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EducationInfo educationInfo = new EducationInfo();
                        educationInfo.setEducational(mine.getEdu_degree());
                        educationInfo.setEducational_pass_time(mine.getEdu_pass_time());
                        educationInfo.setEducational_status(mine.getIs_education());
                        educationInfo.setFinish_school(mine.getEdu_school());
                        educationInfo.setEducational_path(mine.getEducational_path());
                        Intent intent = new Intent(getActivity(), EducationAuthActivity.class);
                        intent.putExtra("house_auth", educationInfo);
                        startActivity(intent);
                    }
                });
            }

            if (checkInfo.getT() instanceof IdentityInfo) {
                IdentityInfo info = (IdentityInfo) checkInfo.getT();
                tv_name.setText(info.getReal_name());
                // For identity, the real name fills both the summary and the name line, and the ID
                // number goes into the extra line.
                tv_iden_auth_content.setText(info.getReal_name());
                tv_auth_method.setText("通过身份证审核");
                tv_reauth.setText("点击查看 >");
                tv_auth_extra_1.setVisibility(View.VISIBLE);
                tv_auth_extra_1.setText(info.getIdcard());
                tv_auth_pass_time.setText("审核通过时间:" + info.getIdcard_pass_time());

                // The identity button opens the identity activity for a result, with comefrom set,
                // like the not-passed path.
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdentityInfo identityInfo = new IdentityInfo();
                        identityInfo.setIdcard_status(mine.getIs_identity());
                        identityInfo.setIdcard(mine.getIdcard_number());
                        identityInfo.setIdcard_pass_time(mine.getIdentity_time());
                        identityInfo.setReal_name(mine.getIdcard_name());
                        identityInfo.setIdcard_path(mine.getIdcard_path());
                        Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                        intent.putExtra("indentity_info", identityInfo);
                        intent.putExtra("comefrom", true);
                        startActivityForResult(intent, REQUEST_CODE_ID_AUTH);
                    }
                });
            }

            if (checkInfo.getT() instanceof HouseInfo) {
                HouseInfo info = (HouseInfo) checkInfo.getT();
                // If the stored remark is in have_house, a count is shown. Example: house number 2
                // becomes "2套". Otherwise the remark text itself is shown.
                if (have_house_list.contains(info.getHouse_remark())) {
                    tv_iden_auth_content.setText(info.getHouse_number() + "套");
                } else {
                    tv_iden_auth_content.setText(info.getHouse_remark());
                }

                // The house area line is hidden when empty. The generic empty check further down
                // would hide it anyway.
                if (TextUtils.isEmpty(info.getHouse_area())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(info.getHouse_area());
                }
                tv_auth_method.setText("通过房产证审核");
                // The remark goes into the extra line only when non-empty. Otherwise the extra
                // line keeps its layout text, and the trim check below decides visibility.
                if (!TextUtils.isEmpty(info.getHouse_remark())) {
                    tv_auth_extra_1.setText(info.getHouse_remark());
                    tv_auth_extra_1.setVisibility(View.VISIBLE);
                }

                tv_auth_pass_time.setText("审核通过时间:" + info.getHouse_pass_time());

                // Rebuilds the HouseInfo from mine when clicked, using the same field mapping as
                // refreshUI.
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseInfo houseInfo = new HouseInfo();
                        houseInfo.setHouse_area(mine.getHouse_area());
                        houseInfo.setHouse_number(mine.getHouse_number());
                        houseInfo.setHouse_pass_time(mine.getHouse_time());
                        houseInfo.setHouse_remark(mine.getHouse_status());
                        houseInfo.setHouse_status(mine.getIs_house());
                        houseInfo.setHouse_view(mine.getHouse_remark());
                        houseInfo.setHouse_path(mine.getHouse_path());
                        Intent intent = new Intent(getActivity(), HouseAuthActivity.class);
                        intent.putExtra("house_auth", houseInfo);
                        startActivity(intent);
                    }
                });
            }

            if (checkInfo.getT() instanceof CarInfo) {
                CarInfo info = (CarInfo) checkInfo.getT();
                // Same rule as for houses, using have_car and "辆". Example: car number 1 becomes
                // "1辆".
                if (have_car_list.contains(info.getCar_remark())) {
                    tv_iden_auth_content.setText(info.getCar_number() + "辆");
                } else {
                    tv_iden_auth_content.setText(info.getCar_remark());
                }
                if (TextUtils.isEmpty(info.getCar_brand())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(info.getCar_brand());
                }
                tv_auth_method.setText("通过汽车购买证明审核");
                tv_auth_pass_time.setText("审核通过时间:" + info.getCar_pass_time());

                //重新审核
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarInfo carInfo = new CarInfo();
                        carInfo.setCar_brand(mine.getCar_brand());
                        carInfo.setCar_number(mine.getCar_number());
                        carInfo.setCar_pass_time(mine.getCar_time());
                        carInfo.setCar_remark(mine.getCar_status());
                        carInfo.setCar_view(mine.getCar_remark());
                        carInfo.setCar_status(mine.getIs_car());
                        carInfo.setCar_path(mine.getCar_path());
                        Intent intent = new Intent(getActivity(), CarAuthActivity.class);
                        intent.putExtra("house_auth", carInfo);
                        startActivity(intent);
                    }
                });
            }

            // Tapping the row header toggles the detail block and swaps the summary's right-hand
            // arrow to match: up when open, down when closed.
            final LinearLayout expandable = (LinearLayout) itemView.findViewById(R.id.expandable);
            content.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (expandable.getVisibility() != View.VISIBLE) {
                        expandable.setVisibility(View.VISIBLE);
                        final Drawable d = getResources().getDrawable(R.drawable.my_arrows_up);
                        tv_iden_auth_content.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                    } else {
                        final Drawable d = getResources().getDrawable(R.drawable.my_arrows_down);
                        tv_iden_auth_content.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                        expandable.setVisibility(View.GONE);

                    }
                }
            });

            // The last row hides its divider line. Example: with three passed rows, only index 2
            // loses it.
            if (i == checkList.size() - 1) {
                View line = itemView.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }

            // These checks run after every type branch has filled the fields. A field that is
            // empty or whitespace-only is hidden, whatever visibility a branch set before.
            if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                tv_name.setVisibility(View.GONE);
            } else {
                tv_name.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_extra_1.getText().toString().trim())) {
                tv_auth_extra_1.setVisibility(View.GONE);
            } else {
                tv_auth_extra_1.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_method.getText().toString().trim())) {
                tv_auth_method.setVisibility(View.GONE);
            } else {
                tv_auth_method.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_pass_time.getText().toString().trim())) {
                tv_auth_pass_time.setVisibility(View.GONE);
            } else {
                tv_auth_pass_time.setVisibility(View.VISIBLE);
            }

            // Rows are added in loop order, so the passed section follows checkList order.
            ll_check.addView(itemView);

        }

        // Sets the about-me text again, here only when the passed section is drawn.
        tv_about_me.setText(mine.getAbout_me());
    }

    /**
     * view点击
     */
    @OnClick({ R.id.rl_profile, R.id.tv_about_me })
    public void onViewClick(View view) {
        // Both checks run before any branch, so even expanding the about-me text needs a network
        // connection and loaded data.
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
            return;
        }
        // Guards against clicks before the first refreshUI, when mine is still null.
        if(null == mine){
            ToastUtil.showToast(getActivity(),"请重新加载数据！");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_about_me:
                // Ellipsize doubles as the expanded/collapsed flag. Collapsed is 3 lines ending in
                // an ellipsis, expanded is up to 50 lines with no ellipsis. The first tap's
                // direction depends on the layout's initial ellipsize.
                if (tv_about_me.getEllipsize() != null) {
                    tv_about_me.setMaxLines(50);
                    tv_about_me.setEllipsize(null);
                } else {
                    tv_about_me.setMaxLines(3);
                    tv_about_me.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case R.id.iv_edit_about_me:
            case R.id.rl_profile: {
                // Passes the about-me text from mine, not from the TextView, so the editor starts
                // from the stored value.
                Intent intent = new Intent(getActivity(), EditAboutMeActivity.class);
                intent.putExtra("about_me", mine.getAbout_me());
                startActivity(intent);
                break;
            }

        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are released, so calling refreshUI or isAboutViewInScreen
        // after this point is not supported.
        unbinder.unbind();
    }
}
