/*
 * Shows another user's partner-preference criteria as read-only rows, taken from the UserInfo
 * passed in the launching intent. init reads its InfoAndSpouse and, for each criterion, shows the
 * row with its text when the value is non-empty and hides the row otherwise. Age, height and
 * weight get a unit suffix unless they equal the no-limit value "不限". Residence and native place
 * values of the form "A-A" are shortened to "A". When InfoAndSpouse is null, no row is touched and
 * each keeps its layout defaults.
 */
package com.mu.lunch.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.main.bean.InfoAndSpouse;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.util.Navigator;

public class SpouseCriteriaInfoActivity extends BaseActivity {
    public static final String EXTRA_KEY_TA = "extra_key_ta";
    @BindView(R.id.rl_height_range)
    View rl_height_range;
    @BindView(R.id.rl_weight)
    View rl_weight;
    @BindView(R.id.rl_annual_income_range)
    View rl_annual_income_range;
    @BindView(R.id.rl_job)
    View rl_job;
    @BindView(R.id.rl_abode)
    View rl_abode;
    @BindView(R.id.rl_nativ_place)
    View rl_nativ_place;
    @BindView(R.id.rl_marry_status)
    View rl_marry_status;
    @BindView(R.id.rl_drink)
    View rl_drink;
    @BindView(R.id.rl_smoke)
    View rl_smoke;
    @BindView(R.id.rl_chidren_status)
    View rl_chidren_status;
    @BindView(R.id.rl_age_range)
    View rl_age_range;
    @BindView(R.id.tv_bwh_content)
    TextView tvBwhContent;
    @BindView(R.id.tv_weight_content)
    EditText tvWeightContent;
    @BindView(R.id.tv_age_content)
    TextView tvAgeContent;
    @BindView(R.id.tv_job_content)
    TextView tvJobContent;
    @BindView(R.id.tv_height_content)
    TextView tvHeightContent;
    @BindView(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;
    @BindView(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;
    @BindView(R.id.tv_household_register_content)
    TextView tvHouseholdRegisterContent;
    @BindView(R.id.tv_wedding_state_content)
    TextView tvWeddingStateContent;
    @BindView(R.id.tv_drink_content)
    TextView tvDrinkContent;
    @BindView(R.id.tv_smoke_content)
    TextView tvSmokeContent;
    @BindView(R.id.tv_chidren_status_content)
    TextView tvChidrenStatusContent;
    /**
     * The user whose criteria are shown; set in onCreate before init reads it.
     */
    private UserInfo mTa;
    @BindView(R.id.rl_constellation)
    View rl_constellation;
    @BindView(R.id.tv_constellation_content)
    TextView tvConstellationContent;
    @BindView(R.id.rl_belief)
    View rl_belief;
    @BindView(R.id.tv_belief_content)
    TextView tvBeliefContent;
    @BindView(R.id.rl_rank)
    View rl_rank;
    @BindView(R.id.tv_famliy_rank_content)
    TextView tvFamliyRankContent;
    @BindView(R.id.rl_plan_marry_time)
    View rl_plan_marry_time;
    @BindView(R.id.tv_bwh)
    TextView tvBwh;
    @BindView(R.id.tv_plan_marry_time_content)
    TextView tvPlanMarryTimeContent;

    @Override
    public void setTitle() {
        tvTitle.setText("择偶标准");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; the cast assumes the caller passed a UserInfo.
        mTa = ((UserInfo) Navigator.getSerializableExtra(this));
        setContentView(R.layout.hunt_activity_ta_spouse_criteria);
        ButterKnife.bind(this);
        // init has to follow bind because it writes to the bound views.
        init();
    }

    private void init() {
        // When this is null, the whole block below is skipped.
        InfoAndSpouse spouseCriteria = mTa.getInfoAndSpouse();
        if (spouseCriteria != null) {
            // The weight field is an EditText; making it non-focusable keeps it from taking input,
            // so it only displays the value.
            tvWeightContent.setFocusable(false);
            String age = spouseCriteria.getSpouse_age();
            if (!TextUtils.isEmpty(age)) {
                // Any value other than "不限" gets the "岁" suffix, for example "25" becomes "25岁";
                // "不限" is shown unchanged.
                if (!"不限".equals(age)) {
                    tvAgeContent.setText(age + "岁");
                } else {
                    tvAgeContent.setText(age);
                }
                rl_age_range.setVisibility(View.VISIBLE);
            } else {
                rl_age_range.setVisibility(View.GONE);
            }

            String job = spouseCriteria.getSpouse_job();
            if (!TextUtils.isEmpty(job)) {
                if (!"不限".equals(job)) {
                    tvJobContent.setText(job);
                } else {
                    tvJobContent.setText(job);
                }
                rl_job.setVisibility(View.VISIBLE);
            } else {
                rl_job.setVisibility(View.GONE);
            }

            // Height follows the same rule as age but with "cm", so "170" becomes "170cm".
            String high = spouseCriteria.getSpouse_high();
            if (!TextUtils.isEmpty(high)) {
                rl_height_range.setVisibility(View.VISIBLE);
                if (!"不限".equals(high)) {
                    tvHeightContent.setText(high + "cm");
                } else {
                    tvHeightContent.setText(spouseCriteria.getSpouse_high());
                }
            } else {
                rl_height_range.setVisibility(View.GONE);
            }

            // Income has no suffix and is shown exactly as stored.
            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_annual_income())) {
                rl_annual_income_range.setVisibility(View.VISIBLE);
                tvAnnualIncomeContent.setText(spouseCriteria.getSpouse_annual_income());
            } else {
                rl_annual_income_range.setVisibility(View.GONE);
            }

            String abodeFull = spouseCriteria.getSpouse_abode();
            String abode = abodeFull;
            if (!TextUtils.isEmpty(abodeFull)) {
                rl_abode.setVisibility(View.VISIBLE);
                // The value is split on "-" and collapsed only when the first two parts are equal:
                // "A-A" shows as "A", while "A-B" or "A-B-C" stays whole. Any exception thrown in
                // this step is printed, and abode keeps the full value.
                try {
                    if (abodeFull.contains("-")) {
                        String[] abodeArr = abodeFull.split("-");
                        if (abodeArr.length > 1 && abodeArr[0].equals(abodeArr[1])) {
                            abode = abodeArr[0];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvWorkplaceConent.setText(abode);
            } else {
                rl_abode.setVisibility(View.GONE);
            }

            String placeFull = spouseCriteria.getSpouse_ative_place();
            String place = placeFull;
            if (!TextUtils.isEmpty(placeFull)) {
                rl_nativ_place.setVisibility(View.VISIBLE);
                // Same "A-A" to "A" collapse as the residence above, without the try block.
                if (placeFull.contains("-")) {
                    String[] abodeArr = placeFull.split("-");
                    if (abodeArr.length > 1 && abodeArr[0].equals(abodeArr[1])) {
                        place = abodeArr[0];
                    }
                }
                tvHouseholdRegisterContent.setText(place);
            } else {
                rl_nativ_place.setVisibility(View.GONE);
            }

            String status = spouseCriteria.getSpouse_marital_status();
            if (!TextUtils.isEmpty(status)) {
                rl_marry_status.setVisibility(View.VISIBLE);
                tvWeddingStateContent.setText(status);
            } else {
                rl_marry_status.setVisibility(View.GONE);
            }

            String drink = spouseCriteria.getSpouse_drink();
            if (!TextUtils.isEmpty(drink)) {
                rl_drink.setVisibility(View.VISIBLE);
                tvDrinkContent.setText(drink);
            } else {
                rl_drink.setVisibility(View.GONE);
                // When the value is empty the row is hidden, but its text is still set to "没要求".
                tvDrinkContent.setText("没要求");
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_smoke())) {
                tvSmokeContent.setText(spouseCriteria.getSpouse_smoke());
                rl_smoke.setVisibility(View.VISIBLE);
            } else {
                rl_smoke.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(spouseCriteria.getSpouse_children_status())) {
                tvChidrenStatusContent.setText(spouseCriteria.getSpouse_children_status());
                rl_chidren_status.setVisibility(View.VISIBLE);
            } else {
                rl_chidren_status.setVisibility(View.GONE);
            }
            String weight = spouseCriteria.getSpouse_weight();

            // "kg" is added only when the value doesn't already end with it: "50" becomes "50kg",
            // while "50kg" and "不限" are shown unchanged.
            if (!TextUtils.isEmpty(weight)) {
                rl_weight.setVisibility(View.VISIBLE);
                if ("不限".equals(weight)) {
                    tvWeightContent.setText(weight);
                } else {
                    if (!weight.endsWith("kg")) {
                        weight = weight + "kg";
                    }
                    tvWeightContent.setText(weight);
                }
            } else {
                rl_weight.setVisibility(View.GONE);
            }

            // Constellation and belief are shown as stored, and each row is hidden when its value
            // is empty.
            String consellation = spouseCriteria.getSpouse_constellation();
            if (!TextUtils.isEmpty(consellation)) {
                rl_constellation.setVisibility(View.VISIBLE);
                tvConstellationContent.setText(consellation);
            } else {
                rl_constellation.setVisibility(View.GONE);
            }

            String belief = spouseCriteria.getSpouse_belief();
            if (!TextUtils.isEmpty(belief)) {
                rl_belief.setVisibility(View.VISIBLE);
                tvBeliefContent.setText(belief);
            } else {
                rl_belief.setVisibility(View.GONE);
            }

        }

    }
}
