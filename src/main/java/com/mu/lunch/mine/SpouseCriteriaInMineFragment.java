/*
 * Loads the user's spouse criteria and own profile from the server, lets the user edit each
 * criterion, and posts everything back when asked to save. onViewCreated binds the views,
 * registers with EventBus and starts the load, whose result fills `userInfo` and, through
 * refreshUI, both the labels and `criteria`. Tapping a row opens a wheel dialog, a location picker
 * or a text-edit screen. The choice comes back as a WheelViewEvent, an onResult callback or an
 * EditContentEvent, and each one writes both `criteria` (or `userInfo`) and the label. An
 * EditMyInfoSpouseEvent starts commitData, which sends `criteria`, two labels and `userInfo` in
 * one EditInfoRequest. The handlers write into objects that onViewCreated creates, so they depend
 * on it having run first.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.utils.WheelPickerFactory;
import com.aigestudio.wheelpicker.widget.IWheelVo;
import com.mu.lunch.App;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.base.event.WheelViewEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.InfoAndSpouse;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.InfoAndSpouseRequest;
import com.mu.lunch.main.response.InfoAndSpouseResponse;
import com.mu.lunch.mine.event.EditContentEvent;
import com.mu.lunch.mine.event.EditMyInfoSpouseEvent;
import com.mu.lunch.mine.request.EditInfoRequest;
import com.mu.lunch.mine.response.EditInfoResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.SingleSeleteDialogFragment;
import com.mu.lunch.widget.TwoWheelViewDialog;
import com.mu.lunch.widget.WheelViewDialog;
import com.mu.lunch.widget.WheelViewLocationDialog;
import com.wind.baselib.utils.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <b>类描述：</b>配偶条件<br>
 */
public class SpouseCriteriaInMineFragment extends BaseFragment implements WheelPickerFactory.OnWheelClickListener {

    public static final String ARG_KEY_USER = "arg_key_user";

    /**
     * Holds the single-select dialog last created by showDialogFragment.
     */
    private SingleSeleteDialogFragment dialogFragment;

    @BindView(R.id.rl_chidren_status)
    RelativeLayout rl_chidren_status;
    @BindView(R.id.tv_chidren_status)
    TextView tv_chidren_status;
    @BindView(R.id.tv_chidren_status_content)
    TextView tv_chidren_status_content;

    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_content)
    TextView tv_weight_content;

    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_constellation_content)
    TextView tv_constellation_content;

    @BindView(R.id.rl_plan_marry_time)
    RelativeLayout rl_plan_marry_time;
    @BindView(R.id.tv_plan_marry_time_content)
    TextView tv_plan_marry_time_content;

    @BindView(R.id.rl_height_ranger)
    RelativeLayout rl_height_ranger;
    @BindView(R.id.rl_nativ_place)
    RelativeLayout rl_nativ_place;
    @BindView(R.id.rl_age_range)
    RelativeLayout rl_age_range;
    @BindView(R.id.rl_annual_income_ranger)
    RelativeLayout rl_annual_income_ranger;
    @BindView(R.id.rl_abode)
    RelativeLayout rl_abode;
    @BindView(R.id.rl_marry_status)
    RelativeLayout rl_marry_status;
    @BindView(R.id.rl_belief)
    RelativeLayout rl_belief;
    @BindView(R.id.rl_drink)
    RelativeLayout rl_drink;
    @BindView(R.id.rl_smoke)
    RelativeLayout rl_smoke;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_height_content)
    TextView tvHeightContent;
    @BindView(R.id.tv_annual_income)
    TextView tvAnnualIncome;
    @BindView(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;
    @BindView(R.id.tv_workplace)
    TextView tvWorkplace;
    /**
     * Shows the abode picked from rl_abode. onResult and refreshUI write it, and it appears in the
     * save request only through `criteria`.
     */
    @BindView(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;
    @BindView(R.id.tv_household_register)
    TextView tvHouseholdRegister;
    /**
     * Shows the native place picked from rl_nativ_place.
     */
    @BindView(R.id.tv_household_register_content)
    TextView tvHouseholdRegisterContent;
    /**
     * Shows the marital-status criterion picked from rl_marry_status.
     */
    @BindView(R.id.tv_wedding_state_content)
    TextView tvWeddingStateContent;
    @BindView(R.id.tv_wedding_state)
    TextView tvWeddingState;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_job_content)
    TextView tvJobContent;
    @BindView(R.id.tv_bwh)
    TextView tvBwh;
    @BindView(R.id.tv_bwh_content)
    TextView tvBwhContent;
    @BindView(R.id.tv_belief)
    TextView tvBelief;
    @BindView(R.id.tv_belief_content)
    TextView tvBeliefContent;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    @BindView(R.id.tv_drink_content)
    TextView tvDrinkContent;
    @BindView(R.id.tv_smoke_content)
    TextView tvSmokeContent;
    @BindView(R.id.tv_famliy_rank)
    TextView tvFamliyRank;
    @BindView(R.id.tv_famliy_rank_content)
    TextView tvFamliyRankContent;

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_age_content)
    TextView tvAgeContent;

    /**
     * Spouse-criteria values being edited. refreshUI seeds them from the server, the picker
     * handlers overwrite them, and buildMainRequest reads them into the `_info` request fields.
     * They stay null until the end of onViewCreated, and every handler dereferences them without a
     * check.
     */
    private InfoAndSpouse criteria = null;
    /**
     * The user's own profile, copied from the load response so that the save request can send
     * those fields back alongside the criteria. Of these fields, saveContent changes only the
     * plan-marry-time value.
     */
    private UserInfo userInfo = null;

    /**
     * Only the latest range dialog is kept. showRangeWheelDialog dismisses the previous one before
     * it replaces this reference.
     */
    TwoWheelViewDialog twoWheelViewDialog;
    /**
     * Latest single-list wheel dialog, replaced the same way by showWheelDialog.
     */
    private WheelViewDialog wheelViewDialog;
    /**
     * The raw load response. It is null until the load succeeds, which is why the job and
     * family-ranking clicks check it before prefilling the edit screen.
     */
    private InfoAndSpouse spouse;
    /**
     * Path taken from the load response. buildMainRequest echoes it into the save request when
     * TextUtil.notNull accepts it.
     */
    private String mAvatarUrl = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout here. View binding and all setup happen in onViewCreated, where
        // the view already exists.
        View contentView = inflater.inflate(R.layout.mine_fragment_spouse_criteria, container, false);
        return contentView;
    }

    /**
     * Opens a two-wheel range picker after dismissing any earlier one. `resId` is passed as the
     * dialog type, and saveContent switches on those same row ids, so it must be the id of the row
     * being edited. Group 1 is the value the WheelViewEvent handler accepts. For example, the
     * height row passes 140 and 200 as the bounds, with an empty unit and needUnlimit 1.
     */
    public void showRangeWheelDialog(int resId, int minValue, int maxValue, int needUnlimit, String unit, int group) {
        if (twoWheelViewDialog != null) {
            twoWheelViewDialog.dismiss();
        }
        twoWheelViewDialog = new TwoWheelViewDialog();
        Bundle args = new Bundle();
        args.putInt("args_type", resId);
        args.putInt("args_min_value", minValue);
        args.putInt("args_max_value", maxValue);
        args.putInt("args_need_unlimit", needUnlimit);
        args.putString("args_unit", unit);
        args.putInt("args_group", group);
        twoWheelViewDialog.setArguments(args);
        twoWheelViewDialog.show(getChildFragmentManager(), "TwoWheelViewDialog");
    }

    /**
     * Reads the label's current text, so call it after setText. Empty text or either placeholder
     * string turns the label grey (#bfbfbf); any real value turns it dark (#333333).
     */
    private void changeTextColor(TextView tv) {
        String text = tv.getText().toString();
        if (TextUtils.isEmpty(text) || getString(R.string.please_select).equals(text) || getString(R.string.please_input).equals(text)) {
            tv.setTextColor(Color.parseColor("#bfbfbf"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Every row checks connectivity first. When offline, it shows a toast and returns without
     * opening any picker or screen.
     */
    @OnClick({R.id.rl_abode, R.id.rl_age_range, R.id.rl_annual_income_ranger, R.id.rl_belief, R.id.rl_chidren_status, R.id.rl_constellation, R.id.rl_drink, R.id.rl_family_ranking, R.id.rl_height_ranger, R.id.rl_job, R.id.rl_marry_status, R.id.rl_nativ_place, R.id.rl_plan_marry_time, R.id.rl_smoke, R.id.rl_weight})
    public void onViewClick(View v) {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
            return;
        }
        switch (v.getId()) {

            // Location rows use WheelPickerFactory with this fragment as listener. The row view
            // passed in is what onResult receives, and its id selects the branch that stores the
            // result.
            case R.id.rl_abode://工作地点
                WheelPickerFactory.showWheelAAPicker(rl_abode, this, R.xml.wheel_location, "", "", true);
                break;
            case R.id.rl_height_ranger://身高范围
                // Height range from 140 to 200. saveContent joins the two chosen values with "-"
                // for storage and "~" for display.
                showRangeWheelDialog(R.id.rl_height_ranger, 140, 200, 1, "", 1);
                break;
            case R.id.rl_age_range://年龄范围
                // Age range from 18 to 100, stored and shown the same way as height.
                showRangeWheelDialog(R.id.rl_age_range, 18, 100, 1, "", 1);
                break;
            case R.id.rl_annual_income_ranger://年收入范围
                // Income is a single choice from a fixed string array rather than a range, so
                // saveContent stores the chosen item as it is.
                String[] arr = getResources().getStringArray(R.array.criteria_annual_income_array);
                ArrayList<String> wheelAnnualIncomeDatas = new ArrayList<>(Arrays.asList(arr));
                showWheelDialog(R.id.rl_annual_income_ranger, wheelAnnualIncomeDatas);
                break;
            case R.id.rl_nativ_place:
                WheelPickerFactory.showWheelAAPicker(rl_nativ_place, this, R.xml.wheel_location, "", "", true);
                break;
            case R.id.rl_marry_status:
                String[] marryArr = getResources().getStringArray(R.array.criteria_marry_status);
                ArrayList<String> wheelMarryDatas = new ArrayList<>(Arrays.asList(marryArr));
                showWheelDialog(R.id.rl_marry_status, wheelMarryDatas);
                break;
            case R.id.rl_belief:
                String[] beliefArr = getResources().getStringArray(R.array.criteria_belief);
                ArrayList<String> wheelBeliefDatas = new ArrayList<>(Arrays.asList(beliefArr));
                showWheelDialog(R.id.rl_belief, wheelBeliefDatas);
                break;
            case R.id.rl_drink:
                String[] drinkArr = getResources().getStringArray(R.array.criteria_drink);
                ArrayList<String> wheelDrinkDatas = new ArrayList<>(Arrays.asList(drinkArr));
                showWheelDialog(R.id.rl_drink, wheelDrinkDatas);
                break;
            case R.id.rl_smoke:
                String[] smokeArr = getResources().getStringArray(R.array.criteria_drink);
                ArrayList<String> wheelSmokeDatas = new ArrayList<>(Arrays.asList(smokeArr));
                showWheelDialog(R.id.rl_smoke, wheelSmokeDatas);
                break;
            case R.id.rl_chidren_status:
                // The children-status row uses a single-list dialog. Its result is written through
                // setChildren_status, which buildMainRequest later reads.
                String[] hasChildren = getResources().getStringArray(R.array.criteria_has_children);
                ArrayList<String> wheelChidrenDatas = new ArrayList<>(Arrays.asList(hasChildren));
                showWheelDialog(R.id.rl_chidren_status, wheelChidrenDatas);
                break;
            case R.id.rl_weight://体重
                // Passes "kg" as the dialog unit, but saveContent adds "kg" itself when it builds
                // the weight string.
                showRangeWheelDialog(R.id.rl_weight, 30, 200, 1, "kg", 1);
                break;
            case R.id.rl_constellation://星座
                String[] constellation_array = getResources().getStringArray(R.array.criteria_constellation_array);
                ArrayList<String> wheelConstellationDatas = new ArrayList<>(Arrays.asList(constellation_array));
                showWheelDialog(R.id.rl_constellation, wheelConstellationDatas);
                break;
            case R.id.rl_plan_marry_time://计划结婚时间
                // The plan-marry-time choice is saved into `userInfo`, not `criteria`, so it
                // travels as the user's own plan_marry_time field.
                String[] plan_marry_time = getResources().getStringArray(R.array.criteria_plan_marry_time);
                ArrayList<String> wheelPlanDatas = new ArrayList<>(Arrays.asList(plan_marry_time));
                showWheelDialog(R.id.rl_plan_marry_time, wheelPlanDatas);
                break;
            // Job is edited as free text on another screen. Type 2 and group 1 must match the
            // `EditContentEvent` handler below, which routes the returned text to the job label.
            case R.id.rl_job: {//职业
                Intent intent = new Intent(getActivity(), EditNameActivity.class);
                intent.putExtra("content", spouse != null ? spouse.getSpouse_job() : null);
                intent.putExtra("type", 2);
                intent.putExtra("group_type", 1);
                startActivity(intent);
            }
            break;
            // Type 3 with group 1 sends the edited text back to the family ranking label.
            case R.id.rl_family_ranking: {//家庭成员排序
                Intent intentTir = new Intent(getActivity(), EditNameActivity.class);
                intentTir.putExtra("content", spouse != null ? spouse.getSpouse_family_ranking() : null);
                intentTir.putExtra("type", 3);
                intentTir.putExtra("group_type", 1);
                startActivity(intentTir);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens a one-column wheel over `wheelDatas` after dismissing any earlier one. Group 1, an
     * empty unit and needUnlimit 1 are fixed here, and `resId` comes back as the event type that
     * saveContent switches on.
     */
    private void showWheelDialog(int resId, ArrayList<String> wheelDatas) {
        if (wheelViewDialog != null) {
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle args = new Bundle();
        args.putSerializable("args_data1", wheelDatas);
        args.putInt("args_type", resId);
        args.putInt("args_group", 1);
        args.putString("args_unit", "");
        args.putInt("args_need_unlimit", 1);
        wheelViewDialog.setArguments(args);
        wheelViewDialog.show(getChildFragmentManager(), "WheelViewDialog");
    }

    /**
     * Latest location wheel dialog opened by showPlaceDialog.
     */
    WheelViewLocationDialog wheelViewLocationDialog;

    /**
     * Builds a location wheel dialog for the given row id with group 1. The first level gets
     * need-unlimit 1 and the city level gets a separate flag set to 2.
     */
    private void showPlaceDialog(int resId) {
        if (wheelViewLocationDialog != null) {
            wheelViewLocationDialog.dismiss();
        }
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle args = new Bundle();
        args.putInt("args_type", resId);
        args.putInt("args_group", 1);
        args.putInt("args_need_unlimit", 1);
        args.putInt("args_city_need_unlimit", 2);
        wheelViewLocationDialog.setArguments(args);
        wheelViewLocationDialog.show(getChildFragmentManager(), "WheelViewLocationDialog");
    }

    /**
     * Opens a single-select list dialog, passing the row id as `type`, edit type 2 and the item
     * strings as `start_data`.
     */
    private void showDialogFragment(String[] data, int id) {
        dialogFragment = new SingleSeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        bundle.putInt("edit_type", 2);
        bundle.putStringArray("start_data", data);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), "SingleSeleteDialogFragment");
    }

    /**
     * Group 1 marks events from this fragment's own dialogs, and events from other groups are
     * ignored. With no threadMode given, EventBus delivers on the posting thread, so the method
     * name alone does not move the call to the main thread.
     */
    @Subscribe
    public void onEventMainThread(WheelViewEvent event) {
        if (event.getGroup() == 1) {
            saveContent(event);
        }
    }

    /**
     * List dialogs carry their choice in value1 only, while range dialogs carry the lower and
     * upper values in value1 and value2. Each case updates the stored value, the label and its
     * color together. A type matching no case changes nothing.
     */
    private void saveContent(WheelViewEvent event) {
        int type = event.getType();
        String item = event.getValue1();
        switch (type) {
            case R.id.rl_marry_status:
                criteria.setMarital_status(item);
                tvWeddingStateContent.setText(item);
                changeTextColor(tvWeddingStateContent);
                break;
            case R.id.rl_height_ranger:
                // When the first value equals the "unlimited" string, that string is stored alone
                // and value2 is ignored. Otherwise, 160 and 175 are stored as "160-175" and shown
                // as "160~175".
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setSpouse_high(item);
                } else {
                    criteria.setSpouse_high(event.getValue1() + "-" + event.getValue2());
                }
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    tvHeightContent.setText(item);
                } else {
                    tvHeightContent.setText(event.getValue1() + "~" + event.getValue2());
                }
                changeTextColor(tvHeightContent);
                break;
            case R.id.rl_annual_income_ranger:
                criteria.setAnnual_income(item);
                tvAnnualIncomeContent.setText(item);
                changeTextColor(tvAnnualIncomeContent);
                break;
            case R.id.rl_age_range:
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setSpouse_age(item);
                } else {
                    criteria.setSpouse_age(event.getValue1() + "-" + event.getValue2());
                }
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    tvAgeContent.setText(item);
                } else {
                    tvAgeContent.setText(event.getValue1() + "~" + event.getValue2());
                }
                changeTextColor(tvAgeContent);
                break;
            case R.id.rl_belief:
                criteria.setBelief(item);
                tvBeliefContent.setText(item);
                changeTextColor(tvBeliefContent);
                break;
            case R.id.rl_smoke:
                criteria.setSmoke(item);
                tvSmokeContent.setText(item);
                changeTextColor(tvSmokeContent);
                break;
            case R.id.rl_drink:
                criteria.setDrink(item);
                tvDrinkContent.setText(item);
                changeTextColor(tvDrinkContent);
                break;
            case R.id.rl_chidren_status:
                criteria.setChildren_status(item);
                tv_chidren_status_content.setText(item);
                changeTextColor(tv_chidren_status_content);
                break;
            case R.id.rl_weight:
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    criteria.setWeight(item);
                } else {
                    // Weight keeps the unit in both the stored and shown forms: 50 and 60 become
                    // "50kg-60kg".
                    criteria.setWeight(event.getValue1() + "kg-" + event.getValue2() + "kg");
                }
                if (getString(R.string.criteria_unlimit).equals(item)) {
                    tv_weight_content.setText(item);
                } else {
                    tv_weight_content.setText(event.getValue1() + "kg-" + event.getValue2() + "kg");
                }
                changeTextColor(tv_weight_content);
                break;
            case R.id.rl_constellation:
                criteria.setConstellation(item);
                tv_constellation_content.setText(item);
                changeTextColor(tv_constellation_content);
                break;
            case R.id.rl_plan_marry_time:
                // Written to `userInfo` rather than `criteria`, so the save sends it through
                // setPlan_marry_time.
                userInfo.setQuery_plan_marry_time(item);
                tv_plan_marry_time_content.setText(item);
                changeTextColor(tv_plan_marry_time_content);
                break;
        }
    }

    /**
     * The order of steps matters. Views are bound before anything touches them. `userInfo` exists
     * before the load task whose completion writes into it. `criteria` must exist before refreshUI
     * or any event handler writes into it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        userInfo = new UserInfo();
        tv_weight_content.setFocusable(false);
        // Registered once per created view and paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        new BaseHttpAsyncTask<Void, Void, InfoAndSpouseResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(InfoAndSpouseResponse response) {
                // When isFinish() reports true, the response is dropped without touching any view
                // or field.
                if (isFinish()) {
                    return;
                }
                // A code of 0 means success. Any other code only shows the server message, which
                // leaves the labels at their layout defaults and `criteria` empty.
                if (response.getCode() == 0) {
                    spouse = response.getInfoAndSpouse();
                    mAvatarUrl = response.getInfoAndSpouse().getPath();
                    // Copies the user's own profile into `userInfo` so buildMainRequest can resend
                    // it. Note the renames: birthday is kept in the age field, job in position and
                    // weixin in wx.
                    userInfo.setQuery_high(spouse.getQuery_high());
                    userInfo.setAnnual_income(spouse.getAnnual_income());
                    userInfo.setAbode(spouse.getAbode());
                    userInfo.setName(spouse.getName());
                    userInfo.setAge(spouse.getBirthday());
                    userInfo.setAnnual_income(spouse.getAnnual_income());
                    userInfo.setAbode(spouse.getAbode());
                    userInfo.setFamily_ranking(spouse.getFamily_ranking());
                    userInfo.setDrink(spouse.getDrink());
                    userInfo.setChildren_status(spouse.getChildren_status());
                    userInfo.setSmoke(spouse.getSmoke());
                    userInfo.setWx(spouse.getWeixin());
                    userInfo.setBreed(spouse.getBreed());
                    userInfo.setWeight(spouse.getWeight());
                    userInfo.setBelief(spouse.getBelief());
                    userInfo.setPosition(spouse.getJob());
                    userInfo.setMarriage_status(spouse.getMarital_status());
                    userInfo.setNative_place(spouse.getNative_place());
                    userInfo.setConstellation(spouse.getConstellation());
                    userInfo.setQuery_plan_marry_time(spouse.getPlan_marry_time());
                    // Only after `spouse` is set can the job and family-ranking rows prefill their
                    // edit screens.
                    refreshUI(spouse);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected InfoAndSpouseResponse run(Void... voids) {
                // Builds the load request from the stored access token alone. Its response is what
                // onCompleteTask receives.
                InfoAndSpouseRequest request = buildUserInfoAndSpouseRequest();
                return HttpRequestUtil.getInstance().getInfoAndSpouse(request);
            }
        }.execute();

        criteria = new InfoAndSpouse();
    }

    /**
     * The only input is the access token of the user held by UserRepo.
     */
    private InfoAndSpouseRequest buildUserInfoAndSpouseRequest() {
        InfoAndSpouseRequest request = new InfoAndSpouseRequest();
        request.setAccess_token(UserRepo.getInstance().get(App.get()).getToken());
        return request;
    }

    /**
     * Shows `msg` as a toast in the host activity.
     */
    public void showError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * Only group 1 (criteria) edits land here. The text goes to the label, not to `criteria`, because
     * `buildMainRequest` reads job and family ranking from the labels.
     */
    @Subscribe
    public void onEventMainThread(EditContentEvent event) {
        if (event.getGroupType() == 1) {
            switch (event.getEditType()) {
                case 2:
                    tvJobContent.setText(event.getContent());
                    changeTextColor(tvJobContent);
                    break;
                case 3:
                    tvFamliyRankContent.setText(event.getContent());
                    changeTextColor(tvFamliyRankContent);
                    break;
            }
        }
    }

    /**
     * For each field, a non-empty server value fills both the label and `criteria`. An empty value
     * leaves the label as laid out and the `criteria` field unset, so buildMainRequest omits it. A
     * null argument changes nothing.
     */
    public void refreshUI(InfoAndSpouse spouseCriteria) {
        if (spouseCriteria != null) {
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_high())) {
                tvHeightContent.setText(spouseCriteria.getSpouse_high());
                criteria.setSpouse_high(spouseCriteria.getSpouse_high());
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_age())) {
                if (getString(R.string.criteria_unlimit).equals(spouseCriteria.getSpouse_age())) {
                    tvAgeContent.setText(spouseCriteria.getSpouse_age());
                } else {
                    tvAgeContent.setText(spouseCriteria.getSpouse_age());
                }
                criteria.setSpouse_age(spouseCriteria.getSpouse_age());
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_annual_income())) {
                tvAnnualIncomeContent.setText(spouseCriteria.getSpouse_annual_income());
                // The server's spouse income is stored through setAnnual_income, which is the
                // getter buildMainRequest reads for annual_income_info.
                criteria.setAnnual_income(spouseCriteria.getSpouse_annual_income());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_abode())) {
                tvWorkplaceConent.setText(spouseCriteria.getSpouse_abode());
                criteria.setAbode(spouseCriteria.getSpouse_abode());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_ative_place())) {
                tvHouseholdRegisterContent.setText(spouseCriteria.getSpouse_ative_place());
                criteria.setNative_place(spouseCriteria.getSpouse_ative_place());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_marital_status())) {
                tvWeddingStateContent.setText(spouseCriteria.getSpouse_marital_status());
                criteria.setMarital_status(spouseCriteria.getSpouse_marital_status());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_job())) {
                tvJobContent.setText(spouseCriteria.getSpouse_job());
                criteria.setJob(spouseCriteria.getSpouse_job());
            } else {
                // With no job on the server, the label shows the input placeholder.
                // buildMainRequest skips the placeholder literal, so that field is left out of the
                // save.
                tvJobContent.setText(getString(R.string.please_input));
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_belief())) {
                tvBeliefContent.setText(spouseCriteria.getSpouse_belief());
                criteria.setBelief(spouseCriteria.getSpouse_belief());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_drink())) {
                tvDrinkContent.setText(spouseCriteria.getSpouse_drink());
                criteria.setDrink(spouseCriteria.getSpouse_drink());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_smoke())) {
                tvSmokeContent.setText(spouseCriteria.getSpouse_smoke());
                criteria.setSmoke(spouseCriteria.getSpouse_smoke());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_family_ranking())) {
                tvFamliyRankContent.setText(spouseCriteria.getSpouse_family_ranking());
                criteria.setFamily_ranking(spouseCriteria.getSpouse_family_ranking());
            } else {
                // Same placeholder fallback as the job label.
                tvFamliyRankContent.setText(getString(R.string.please_input));
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_children_status())) {
                tv_chidren_status_content.setText(spouseCriteria.getSpouse_children_status());
                criteria.setChildren_status(spouseCriteria.getSpouse_children_status());
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_weight())) {
                tv_weight_content.setText(spouseCriteria.getSpouse_weight());
                criteria.setWeight(spouseCriteria.getSpouse_weight());
            }
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_constellation())) {

                tv_constellation_content.setText(spouseCriteria.getSpouse_constellation());
                criteria.setConstellation(spouseCriteria.getSpouse_constellation());
            }
            // Recoloring runs after all texts are set, because changeTextColor decides grey or
            // dark from each label's current text.
            changeTextColor(tvAgeContent);
            changeTextColor(tvHeightContent);

            changeTextColor(tvAnnualIncomeContent);
            changeTextColor(tvWorkplaceConent);
            changeTextColor(tvHouseholdRegisterContent);
            changeTextColor(tvWeddingStateContent);
            changeTextColor(tvBeliefContent);
            changeTextColor(tvDrinkContent);
            changeTextColor(tvSmokeContent);
            changeTextColor(tv_chidren_status_content);
            changeTextColor(tv_weight_content);
            changeTextColor(tv_constellation_content);
            changeTextColor(tvJobContent);
            changeTextColor(tvFamliyRankContent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view means no event handler writes to views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the fragment with no arguments. Everything it shows comes from its own load request.
     */
    public static SpouseCriteriaInMineFragment getInstance() {
        SpouseCriteriaInMineFragment f = new SpouseCriteriaInMineFragment();
        return f;
    }

    /**
     * This is the save trigger. isClose() decides whether the host activity is finished after a
     * successful save.
     */
    @Subscribe
    public void onEventMainThread(EditMyInfoSpouseEvent event) {
        commitData(event.isClose());
    }

    /**
     * On success the screen closes if the save button asked for it. On failure the server message
     * is shown.
     */
    private void commitData(final boolean close) {
        new BaseHttpAsyncTask<Void, Void, EditInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditInfoResponse response) {
                if (response.getCode() == 0) {
                    if (close) {
                        // The success toast and finishing the activity happen only when the save
                        // asked to close. A successful save without close shows nothing.
                        showToast("资料保存成功");
                        activity.finish();
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected EditInfoResponse run(Void... params) {
                EditInfoRequest request = buildMainRequest();
                return HttpRequestUtil.getInstance().editMyInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    /**
     * Empty values are never sent. Fields ending in `_info` carry the spouse criteria from
     * `criteria`, except job and family ranking, which come from their labels. Plain fields carry
     * the user's own profile from `userInfo`. For example, a job label still showing the
     * placeholder literal leaves job_info unset.
     */
    private EditInfoRequest buildMainRequest() {

        EditInfoRequest request = new EditInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(App.get()).getToken());

        if (!TextUtils.isEmpty(criteria.getSpouse_age())) {
            request.setAge_info(criteria.getSpouse_age());
        }

        if (!TextUtils.isEmpty(criteria.getSpouse_children_status())) {
            request.setChildren_status_info(criteria.getSpouse_children_status());
        }
        // Reads the label because the job text edited on the other screen reaches this fragment
        // only as label text.
        if (!TextUtils.isEmpty(tvJobContent.getText().toString()) && !tvJobContent.getText().toString().equals("请输入")) {
            request.setJob_info(tvJobContent.getText().toString());
        }
        if (!TextUtils.isEmpty(criteria.getSpouse_high())) {
            request.setHigh_info(criteria.getSpouse_high());
        }
        if (!TextUtils.isEmpty(criteria.getAnnual_income())) {
            request.setAnnual_income_info(criteria.getAnnual_income());
        }
        if (!TextUtils.isEmpty(criteria.getAbode())) {
            request.setAbode_info(criteria.getAbode());
        }
        if (!TextUtils.isEmpty(criteria.getNative_place())) {
            request.setNative_place_info(criteria.getNative_place());
        }
        if (!TextUtils.isEmpty(criteria.getMarital_status())) {
            request.setMarital_status_info(criteria.getMarital_status());
        }
        if (!TextUtils.isEmpty(criteria.getBelief())) {
            request.setBelief_info(criteria.getBelief());
        }
        if (!TextUtils.isEmpty(criteria.getDrink())) {
            request.setDrink_info(criteria.getDrink());
        }
        if (!TextUtils.isEmpty(tvFamliyRankContent.getText().toString()) && !tvFamliyRankContent.getText().toString().equals("请输入")) {
            request.setFamily_ranking_info(tvFamliyRankContent.getText().toString());
        }
        if (!TextUtils.isEmpty(criteria.getSmoke())) {
            request.setSmoke_info(criteria.getSmoke());
        }
        // When both are non-empty, this later call overwrites the children-status value set from
        // getSpouse_children_status above.
        if (!TextUtils.isEmpty(criteria.getChildren_status())) {
            request.setChildren_status_info(criteria.getChildren_status());
        }
        if (!TextUtils.isEmpty(criteria.getWeight())) {
            request.setWeight_info(criteria.getWeight());
        }
        if (!TextUtils.isEmpty(criteria.getConstellation())) {
            request.setConstellation_info(criteria.getConstellation());
        }
        // From here on, values come from `userInfo`, unchanged from the load except plan marry
        // time.
        if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            request.setConstellation(userInfo.getConstellation());
        }
        if (!TextUtils.isEmpty(userInfo.getWx())) {
            request.setWeixin(userInfo.getWx());
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            request.setName(userInfo.getName());
        }
        if (TextUtil.notNull(mAvatarUrl)) {
            request.setPath(mAvatarUrl);
        }
        // `userInfo` keeps the birthday in its age field, so it is sent back as birthday.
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

        if (!TextUtils.isEmpty(userInfo.getQuery_plan_marry_time())) {
            request.setPlan_marry_time(userInfo.getQuery_plan_marry_time());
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
     * result[0] and result[1] are the labels of the first and second wheels. When the first label
     * is the "unlimited" string, it is stored alone and result[1] is not read. Otherwise the
     * result must hold at least two entries. Equal labels collapse to one label, so ("A","A")
     * gives "A" and ("A","B") gives "A-B". The stored value and the label text are built the same
     * way.
     */
    @Override
    public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
        switch (v.getId()) {
            case R.id.rl_nativ_place: //籍贯
                if (getString(R.string.criteria_unlimit).equals(result[0].getLabel())) {
                    criteria.setNative_place(result[0].getLabel());
                } else {
                    if (result[0].getLabel().equals(result[1].getLabel())) {
                        criteria.setNative_place(result[1].getLabel());
                    } else {
                        criteria.setNative_place(result[0].getLabel() + "-" + result[1].getLabel());
                    }
                }
                if (getString(R.string.criteria_unlimit).equals(result[0].getLabel())) {
                    tvHouseholdRegisterContent.setText(result[0].getLabel());
                } else {
                    if (result[0].getLabel().equals(result[1].getLabel())) {
                        tvHouseholdRegisterContent.setText(result[0].getLabel());
                    } else {
                        tvHouseholdRegisterContent.setText(result[0].getLabel() + "-" + result[1].getLabel());
                    }
                }
                changeTextColor(tvHouseholdRegisterContent);
                break;
            case R.id.rl_abode: //居住地
                if (getString(R.string.criteria_unlimit).equals(result[0].getLabel())) {
                    criteria.setAbode(result[0].getLabel());
                } else {
                    if (result[0].getLabel().equals(result[1].getLabel())) {
                        criteria.setAbode(result[1].getLabel());
                    } else {
                        criteria.setAbode(result[0].getLabel() + "-" + result[1].getLabel());
                    }
                }
                if (getString(R.string.criteria_unlimit).equals(result[0].getLabel())) {
                    tvWorkplaceConent.setText(result[0].getLabel());

                } else {
                    if (result[0].getLabel().equals(result[1].getLabel())) {
                        tvWorkplaceConent.setText(result[1].getLabel());
                    } else {
                        tvWorkplaceConent.setText(result[0].getLabel() + "-" + result[1].getLabel());
                    }
                }
                changeTextColor(tvWorkplaceConent);
                break;
        }
    }
}
