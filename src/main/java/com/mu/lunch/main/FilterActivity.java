/*
 * Lets the user edit search filters and returns them as a FilterCondition under
 * EXTRA_KEY_RESULT_CONDITION with RESULT_OK. The incoming condition from Navigator only pre-fills
 * the rows. After that, each row's TextView holds the only state: WheelPickerFactory pickers
 * report back through onResult, which writes a display string into the row, and
 * buildFilterCondition reads those strings back. A non-empty user id in the search box replaces
 * every other filter. Marriage, degree, abode and constellation open only when the current user's
 * is_vip is 1; otherwise a VIP dialog appears. The VIP banner is refreshed when the result for
 * request code 5050 arrives.
 */
package com.mu.lunch.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.utils.WheelPickerFactory;
import com.aigestudio.wheelpicker.widget.IWheelVo;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.main.bean.FilterCondition;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.Navigator;

public class FilterActivity extends BaseActivity implements WheelPickerFactory.OnWheelClickListener {
    public static final String EXTRA_KEY_CONDITION = "extra_key_condition";
    public static final String EXTRA_KEY_RESULT_CONDITION = "extra_key_result_condition";
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_high)
    TextView tv_high;
    @BindView(R.id.tv_click_search)
    TextView tv_click_search;
    @BindView(R.id.et_search_uid)
    EditText et_search_uid;
    @BindView(R.id.view_search_real)
    View view_search_real;
    @BindView(R.id.view_search)
    View view_search;
    @BindView(R.id.iv_search_del)
    ImageView iv_search_del;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_degree)
    TextView tv_degree;
    @BindView(R.id.tv_marry)
    TextView tv_marry;
    @BindView(R.id.tv_abode)
    TextView tv_abode;
    @BindView(R.id.tv_consellation)
    TextView tv_consellation;
    @BindView(R.id.tv_open_vip)
    View tv_open_vip;

    /**
     * May be null, and then every row keeps its layout text; it is never read after onCreate.
     */
    private FilterCondition mFilterCondition;
    /**
     * Re-read from UserRepo before each VIP-gated picker and on the 5050 result, so an upgrade
     * made on another screen counts without restarting this one.
     */
    private UserInfo mine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        mFilterCondition = (FilterCondition) Navigator.getSerializableExtra(this);
        mine = UserRepo.getInstance().get(this);


        if (mFilterCondition != null) {
            // Empty values are skipped so the row keeps its layout text rather than being
            // overwritten with an empty string.
            boolean ageEmpty = TextUtils.isEmpty(mFilterCondition.getAge());
            boolean abodeEmpty = TextUtils.isEmpty(mFilterCondition.getAbode());
            boolean constellationEmpty = TextUtils.isEmpty(mFilterCondition.getConstellation());
            boolean degreeEmpty = TextUtils.isEmpty(mFilterCondition.getDegree());
            boolean highEmpty = TextUtils.isEmpty(mFilterCondition.getHigh());
            boolean incomeEmpty = TextUtils.isEmpty(mFilterCondition.getIncome());
            boolean marryEmpty = TextUtils.isEmpty(mFilterCondition.getMarryHistory());
            boolean uidEmpty = TextUtils.isEmpty(mFilterCondition.getSearchUid());

            if (!ageEmpty) tv_age.setText(mFilterCondition.getAge());
            if (!uidEmpty) {
                // The id goes into both the tap placeholder and the real edit box, because
                // buildFilterCondition reads only the edit box.
                tv_click_search.setText(mFilterCondition.getSearchUid());
                et_search_uid.setText(mFilterCondition.getSearchUid());
            }
            if (!abodeEmpty) tv_abode.setText(mFilterCondition.getAbode());
            if (!constellationEmpty) tv_consellation.setText(mFilterCondition.getConstellation());
            if (!degreeEmpty) tv_degree.setText(mFilterCondition.getDegree());
            if (!highEmpty) tv_high.setText(mFilterCondition.getHigh());
            if (!incomeEmpty) tv_income.setText(mFilterCondition.getIncome());
            if (!marryEmpty) tv_marry.setText(mFilterCondition.getMarryHistory());
        }
        if (isVip()) {
            tv_open_vip.setVisibility(View.GONE);
        } else {
            tv_open_vip.setVisibility(View.VISIBLE);
        }

        // The real search bar always starts hidden, even when an id was pre-filled; tapping the
        // placeholder reveals it.
        view_search_real.setVisibility(View.GONE);
        et_search_uid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action returns the result the same way tv_filter does.
                // Other actions return false, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FilterCondition condition = buildFilterCondition();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEY_RESULT_CONDITION, condition);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private boolean isVip() {
        // Reads the cached mine, so it reflects the last refresh from UserRepo.
        return mine.getSpecialInfo().getIs_vip() == 1;
    }

    @Override
    protected void setTitle() {
        tvTitle.setText("筛选");
    }


    @OnClick({R.id.rl_high, R.id.rl_income, R.id.rl_degree, R.id.rl_marry, R.id.rl_abode, R.id.rl_consellation, R.id.tv_open_vip, R.id.tv_click_search, R.id.view_search, R.id.view_search_real, R.id.rl_age, R.id.tv_filter, R.id.iv_search_del, R.id.tv_search_uid_cancel, R.id.tv_reset})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_age:
                // Number range 18 to 100 with both defaults at 25; the chosen pair comes back
                // through onResult keyed by tv_age's id.
                WheelPickerFactory.showWheelNumberAAPicker(tv_age, this, 18, 100, "25", "25", true);
                break;
            case R.id.rl_high:
                // Same two-wheel number picker for height, range 140 to 200 with defaults of 160.
                WheelPickerFactory.showWheelNumberAAPicker(tv_high, this, 140, 200, "160", "160", true);
                break;
            case R.id.tv_filter:
                FilterCondition condition = buildFilterCondition();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_RESULT_CONDITION, condition);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_click_search:
            // Either the placeholder text or its container swaps in the real edit box, focuses it
            // and toggles the keyboard.
            case R.id.view_search:
                et_search_uid.requestFocus();
                showOrHideKeyBoard();
                view_search.setVisibility(View.INVISIBLE);
                view_search_real.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_del:
                // Clears both search views, so buildFilterCondition falls back to the row filters.
                tv_click_search.setText("");
                et_search_uid.setText("");
                break;
            case R.id.tv_search_uid_cancel:
                // Cancelling also clears the id and restores the placeholder, so the row filters
                // apply again.
                hideKeyBoard();
                view_search.setVisibility(View.VISIBLE);
                view_search_real.setVisibility(View.GONE);
                et_search_uid.setText("");
                tv_click_search.setText("");
                break;
            case R.id.rl_marry:
                // Fetched again on each tap instead of trusting the cached value.
                mine = UserRepo.getInstance().get(this);
                if (mine.getSpecialInfo().getIs_vip() == 1) {
                    WheelPickerFactory.showWheelAPicker(tv_marry, this, R.xml.wheel_marry, "", true);
                } else {
                    showOpenVipDialog();
                }
                break;
            case R.id.rl_degree:
                mine = UserRepo.getInstance().get(this);
                if (mine.getSpecialInfo().getIs_vip() == 1) {
                    WheelPickerFactory.showWheelAPicker(tv_degree, this, R.xml.wheel_degree, "", true);
                } else {
                    showOpenVipDialog();
                }
                break;
            case R.id.rl_income:
                // Income, like age and height, has no VIP check.
                WheelPickerFactory.showWheelAPicker(tv_income, this, R.xml.wheel_annual_income, "", true);
                break;
            case R.id.rl_abode:
                mine = UserRepo.getInstance().get(this);
                if (mine.getSpecialInfo().getIs_vip() == 1) {
                    WheelPickerFactory.showWheelAAPicker(tv_abode, this, R.xml.wheel_location, "", "", true);
                } else {
                    showOpenVipDialog();
                }
                break;
            case R.id.rl_consellation:
                mine = UserRepo.getInstance().get(this);
                if (mine.getSpecialInfo().getIs_vip() == 1) {
                    WheelPickerFactory.showWheelAPicker(tv_consellation, this, R.xml.wheel_constellation, "", true);
                } else {
                    showOpenVipDialog();
                }
                break;
            case R.id.tv_open_vip:
                Intent intentVip = new Intent(this, VipActivity.class);
                startActivity(intentVip);
                break;
            // Clears every row and the search id but keeps the screen open; an empty condition is
            // returned only when the user then taps filter or searches. The case has no break and
            // falls into default, which only breaks.
            case  R.id.tv_reset:
                tv_age.setText("");
                tv_high.setText("");
                tv_income.setText("");
                tv_abode.setText("");
                tv_degree.setText("");
                tv_consellation.setText("");
                tv_marry.setText("");
                tv_click_search.setText("");
                et_search_uid.setText("");
            default:

                break;
        }
    }

    private void showOpenVipDialog() {
        AppDialogHelper.showNormalDialog(getActivity(), "高级筛选是加V会员的专属哦", "含泪放弃", "开通会员", new AppDialogHelper.DialogOperCallback() {
            @Override
            public void onDialogCancelClick() {
                // Both dialog buttons log an analytics event; only confirm leaves for VipActivity.
                EventUtil.FilterPage.vipDialogCancel(getActivity());
            }

            @Override
            public void onDialogConfirmClick() {
                EventUtil.FilterPage.vipDialogConfirm(getActivity());
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
        });
    }

    /**
     * The search id takes priority. For example, an id of 123 gives searchUid "123" and extra
     * "用户：123" with every other field unset. Without an id, each row's displayed text is copied as
     * is, such as "25-30岁", and rows never set are copied as empty strings.
     */
    private FilterCondition buildFilterCondition() {
        FilterCondition condition = new FilterCondition();
        String searchUid = et_search_uid.getText().toString().trim();
        if (!TextUtils.isEmpty(searchUid)) {
            condition.setSearchUid(searchUid);
            condition.setExtra("用户：" + searchUid);
        } else {
            condition.setAge(tv_age.getText().toString());
            condition.setHigh(tv_high.getText().toString());
            condition.setIncome(tv_income.getText().toString());
            condition.setAbode(tv_abode.getText().toString());
            condition.setDegree(tv_degree.getText().toString());
            condition.setConstellation(tv_consellation.getText().toString());
            condition.setMarryHistory(tv_marry.getText().toString());
        }
        return condition;
    }

    @Override
    public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
        switch (v.getId()) {
            case R.id.tv_age:
                String ageMin = result[0].getLabel();
                // 不限 on the first wheel clears the row and returns before the second wheel is
                // read.
                if ("不限".equals(ageMin)) {
                    tv_age.setText("");
                    return;
                }
                String ageMax = result[1].getLabel();
                // For example, 25 and 30 become "25-30岁"; the order of the two values is not
                // checked.
                tv_age.setText(ageMin + "-" + ageMax + "岁");
                break;
            case R.id.tv_high:
                String highMin = result[0].getLabel();
                if ("不限".equals(highMin)) {
                    tv_high.setText("");
                    return;
                }
                String highMax = result[1].getLabel();
                // For example, 160 and 175 become "160-175cm".
                tv_high.setText(highMin + "-" + highMax + "cm");
                break;
            case R.id.tv_income:
                if ("不限".equals(result[0].getLabel())) {
                    tv_income.setText("");
                } else {
                    tv_income.setText(result[0].getLabel());
                }

                break;
            case R.id.tv_abode:
                if ("不限".equals(result[0].getLabel())) {
                    tv_abode.setText("");
                } else {
                    // The second wheel may report nothing, and then only the first label is shown,
                    // without a dash.
                    if (result[1] != null) {
                        tv_abode.setText(result[0].getLabel() + "-" + result[1].getLabel());
                    } else {
                        tv_abode.setText(result[0].getLabel());
                    }
                }

                break;
            case R.id.tv_degree:
                if ("不限".equals(result[0].getLabel())) {
                    tv_degree.setText("");
                } else {
                    tv_degree.setText(result[0].getLabel());
                }
                break;
            case R.id.tv_consellation:
                if ("不限".equals(result[0].getLabel())) {
                    tv_consellation.setText("");
                } else {
                    tv_consellation.setText(result[0].getLabel());
                }
                break;
            case R.id.tv_marry:
                if ("不限".equals(result[0].getLabel())) {
                    tv_marry.setText("");
                } else {
                    tv_marry.setText(result[0].getLabel());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code refreshes mine and the banner; other results are left to the base
        // class.
        if (requestCode == 5050) {
            mine = UserRepo.getInstance().get(this);
            if (isVip()) {
                tv_open_vip.setVisibility(View.GONE);
            } else {
                tv_open_vip.setVisibility(View.VISIBLE);
            }
        }
    }
}
