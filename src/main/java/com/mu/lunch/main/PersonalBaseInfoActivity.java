/*
 * Shows a read-only profile of another user, passed in as a serialized UserInfo through the
 * launching intent. onCreate reads that object, inflates the layout, binds the annotated view
 * fields with ButterKnife and then calls init, which copies each profile value into its text view.
 * Most optional values sit inside their own row, and a row is shown only when its value is
 * non-empty and is set to GONE otherwise, so the layout closes up around missing data. Some values
 * are reshaped before display: a unit is appended to height and weight, and doubled place names
 * are shortened.
 */
package com.mu.lunch.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.util.Navigator;

/**
 * Read-only profile screen; the title view written in setTitle is inherited from BaseActivity.
 */
public class PersonalBaseInfoActivity extends BaseActivity {
    public static final String EXTRA_TA = "extra_ta";

    @BindView(R.id.ll_personal_profile_more)
    LinearLayout llPersonalProfileMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender_content)
    TextView tvGenderContent;
    @BindView(R.id.tv_height_content)
    TextView tvHeightContent;
    @BindView(R.id.tv_annual_income_content)
    TextView tvAnnualIncomeContent;
    @BindView(R.id.tv_workplace_conent)
    TextView tvWorkplaceConent;
    @BindView(R.id.tv_household_register)
    TextView tvHouseholdRegister;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_belief)
    TextView tvBelief;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    @BindView(R.id.rl_nativ_place)
    RelativeLayout rl_nativ_place;
    @BindView(R.id.rl_marry_status)
    RelativeLayout rl_marry_status;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.rl_belief)
    RelativeLayout rl_belief;
    @BindView(R.id.rl_drink)
    RelativeLayout rl_drink;
    @BindView(R.id.rl_smoke)
    RelativeLayout rl_smoke;
    @BindView(R.id.rl_chidren_status)
    RelativeLayout rl_chidren_status;
    /**
     * Held as a plain View because only its visibility is changed; the binding fetches it without
     * a type cast.
     */
    @BindView(R.id.rl_height)
    View rl_height;
    @BindView(R.id.rl_annual_income)
    View rl_annual_income;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.rl_nationality)
    RelativeLayout rl_nationality;
    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.rl_family_ranking)
    RelativeLayout rl_family_ranking;
    @BindView(R.id.tv_nationality_content)
    TextView tv_nationality_content;
    @BindView(R.id.tv_family_ranking_content)
    TextView tv_family_ranking_content;
    @BindView(R.id.tv_uid_content)
    TextView tv_uid_content;
    @BindView(R.id.tv_native_place_content)
    TextView tv_native_place_content;
    @BindView(R.id.tv_marital_status_content)
    TextView tv_marital_status_content;
    @BindView(R.id.tv_job_content)
    TextView tv_job_content;
    @BindView(R.id.tv_drink_content)
    TextView tv_drink_content;
    @BindView(R.id.tv_belief_content)
    TextView tv_belief_content;
    @BindView(R.id.tv_children_status_content)
    TextView tv_children_status_content;
    @BindView(R.id.tv_smoke_content)
    TextView tv_smoke_content;
    @BindView(R.id.tv_constellation_content)
    TextView tv_constellation_content;
    @BindView(R.id.tv_weight_content)
    TextView tv_weight_content;
    @BindView(R.id.rl_abode)
    View rl_abode;
    /**
     * Profile being displayed, set once in onCreate before init reads it; init dereferences it and
     * its getInfoAndSpouse() result directly.
     */
    private UserInfo mTa;
    @BindView(R.id.tv_age_content)
    TextView tvAgeContent;

    /**
     * Fills the inherited title view with this screen's fixed heading.
     */
    @Override
    public void setTitle() {
        tvTitle.setText("基本资料");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile is read from the intent before the layout is built, so it is ready by the
        // time init runs.
        mTa = (UserInfo) Navigator.getSerializableExtra(this);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated hierarchy; bind must in turn precede init, or every view field would still
        // be null.
        setContentView(R.layout.hunt_activity_personal_base_info);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Copies the displayed values from mTa into the bound views in one pass. Each optional row has
     * its visibility set on both branches, so the result does not depend on the layout's default
     * visibility.
     */
    private void init() {
        // The user id is shown unconditionally; its row has no visibility toggle.
        tv_uid_content.setText(mTa.getUid());
        // The extra-profile section is forced visible whatever the data holds.
        llPersonalProfileMore.setVisibility(View.VISIBLE);
        etName.setText(mTa.getName());
        // Both focus flags are cleared so the name field shows its text but cannot take keyboard
        // focus or be edited.
        etName.setFocusable(false);
        etName.setFocusableInTouchMode(false);

        // Gender code 0 selects the first label; any other value, not only 1, selects the second.
        String gender = mTa.getGender() == 0 ? "男" : "女";
        tvGenderContent.setText(gender);

        // The age row receives the birthday string exactly as returned, with no computation.
        tvAgeContent.setText(mTa.getInfoAndSpouse().getBirthday());

        // A cm suffix is added unless the value already contains it: "170" becomes "170cm", while
        // "170cm" is shown unchanged.
        String high = mTa.getInfoAndSpouse().getQuery_high();
        if (!TextUtils.isEmpty(high)) {
            rl_height.setVisibility(View.VISIBLE);
            if (!high.contains("cm")) {
                high = high + "cm";
            }
            tvHeightContent.setText(high);
        } else {
            rl_height.setVisibility(View.GONE);
        }


        // Income is shown verbatim; TextUtils.isEmpty treats null as empty, so a null or empty
        // value hides the row.
        String income = mTa.getInfoAndSpouse().getAnnual_income();
        if (!TextUtils.isEmpty(income)) {
            rl_annual_income.setVisibility(View.VISIBLE);
            tvAnnualIncomeContent.setText(income);
        } else {
            rl_annual_income.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getBreed())) {
            rl_nationality.setVisibility(View.VISIBLE);
            tv_nationality_content.setText(mTa.getInfoAndSpouse().getBreed());
        } else {
            rl_nationality.setVisibility(View.GONE);
        }

        // The residence value is read once into abodeFull, and its display form is derived from
        // that copy.
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getAbode())) {
            rl_abode.setVisibility(View.VISIBLE);
            String abodeFull = mTa.getInfoAndSpouse().getAbode();
            String abode = abodeFull;
            // "A-A" style places are shown as just "A"
            if (abodeFull.contains("-")) {
                // split drops trailing empty pieces, so "A-" yields one element and the length
                // check leaves it unchanged. "A-B" also stays as is, while for "A-A-B" only the
                // first two pieces are compared, giving "A".
                String[] abodeArr = abodeFull.split("-");
                if (abodeArr.length > 1 && abodeArr[0].equals(abodeArr[1])) {
                    abode = abodeArr[0];
                }
            }
            tvWorkplaceConent.setText(abode);
        } else {
            rl_abode.setVisibility(View.GONE);
        }

        // Native place uses the same doubled-name shortening as the residence, writing to its own
        // row and text view.
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getNative_place())) {
            rl_nativ_place.setVisibility(View.VISIBLE);
            String abodeFull = mTa.getInfoAndSpouse().getNative_place();
            String abode = abodeFull;
            if (abodeFull.contains("-")) {
                String[] abodeArr = abodeFull.split("-");
                if (abodeArr.length > 1 && abodeArr[0].equals(abodeArr[1])) {
                    abode = abodeArr[0];
                }
            }
            tv_native_place_content.setText(abode);
        } else {
            rl_nativ_place.setVisibility(View.GONE);
        }

        // Family ranking, marital status, job, belief, drinking, smoking and children status all
        // follow one pattern: set the text and show the row, or hide the row when the value is
        // null or empty.
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getFamily_ranking())) {
            tv_family_ranking_content.setText(mTa.getInfoAndSpouse().getFamily_ranking());
            rl_family_ranking.setVisibility(View.VISIBLE);
        } else {
            rl_family_ranking.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getMarital_status())) {
            tv_marital_status_content.setText(mTa.getInfoAndSpouse().getMarital_status());
            rl_marry_status.setVisibility(View.VISIBLE);
        } else {
            rl_marry_status.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getJob())) {
            tv_job_content.setText(mTa.getInfoAndSpouse().getJob());
            rl_job.setVisibility(View.VISIBLE);
        } else {
            rl_job.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getBelief())) {
            tv_belief_content.setText(mTa.getInfoAndSpouse().getBelief());
            rl_belief.setVisibility(View.VISIBLE);
        } else {
            rl_belief.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getDrink())) {
            tv_drink_content.setText(mTa.getInfoAndSpouse().getDrink());
            rl_drink.setVisibility(View.VISIBLE);
        } else {
            rl_drink.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getSmoke())) {
            tv_smoke_content.setText(mTa.getInfoAndSpouse().getSmoke());
            rl_smoke.setVisibility(View.VISIBLE);
        } else {
            rl_smoke.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getChildren_status())) {
            tv_children_status_content.setText(mTa.getInfoAndSpouse().getChildren_status());
            rl_chidren_status.setVisibility(View.VISIBLE);
        } else {
            rl_chidren_status.setVisibility(View.GONE);
        }

        String weight = mTa.getInfoAndSpouse().getWeight();
        // Weight also hides its row for the literal "0", so a zero value never appears as "0kg".
        // Otherwise "60" becomes "60kg", and a value that already contains kg is left alone.
        if (!TextUtils.isEmpty(weight) && !"0".equals(weight)) {
            if (!weight.contains("kg")) {
                weight = weight + "kg";
            }
            tv_weight_content.setText(weight);
            rl_weight.setVisibility(View.VISIBLE);
        } else {
            rl_weight.setVisibility(View.GONE);
        }

        // Constellation is the last optional row and follows the same show-or-hide rule.
        if (!TextUtils.isEmpty(mTa.getInfoAndSpouse().getConstellation())) {
            tv_constellation_content.setText(mTa.getInfoAndSpouse().getConstellation());
            rl_constellation.setVisibility(View.VISIBLE);
        } else {
            rl_constellation.setVisibility(View.GONE);
        }

    }


}
