/*
 * Connects each annotated view field of PersonalBaseInfoActivity to the view with the matching id,
 * and later releases those references. The constructor does every lookup at once against a source
 * view, which is the activity's decor view by default, and writes the results directly into the
 * activity's package-visible fields. unbind then sets the same fields back to null and detaches
 * from the activity. The target reference is the only state kept between the two calls, and unbind
 * can succeed only once per binding.
 */
package com.mu.lunch.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

/**
 * Unbinder for the activity; it holds the activity only between construction and unbind.
 */
public class PersonalBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that to detect a second call.
   */
  private PersonalBaseInfoActivity target;

  @UiThread
  public PersonalBaseInfoActivity_ViewBinding(PersonalBaseInfoActivity target) {
    // Searches from the window's decor view, so it only finds the views after setContentView has
    // placed the layout in the window; called earlier, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalBaseInfoActivity_ViewBinding(PersonalBaseInfoActivity target, View source) {
    // The target is stored first so unbind can later clear the fields of this same instance.
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not of the stated
    // class. The quoted field name is used only in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvGenderContent = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'tvGenderContent'", TextView.class);
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_age_content, "field 'tvAgeContent'", TextView.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_height_content, "field 'tvHeightContent'", TextView.class);
    target.tvAnnualIncomeContent = Utils.findRequiredViewAsType(source, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'", TextView.class);
    target.tvWorkplaceConent = Utils.findRequiredViewAsType(source, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'", TextView.class);
    target.tvHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.tv_household_register, "field 'tvHouseholdRegister'", TextView.class);
    target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvBelief = Utils.findRequiredViewAsType(source, R.id.tv_belief, "field 'tvBelief'", TextView.class);
    target.tvDrink = Utils.findRequiredViewAsType(source, R.id.tv_drink, "field 'tvDrink'", TextView.class);
    target.tv_native_place_content = Utils.findRequiredViewAsType(source, R.id.tv_native_place_content, "field 'tv_native_place_content'", TextView.class);
    target.tv_marital_status_content = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_content, "field 'tv_marital_status_content'", TextView.class);
    target.tv_job_content = Utils.findRequiredViewAsType(source, R.id.tv_job_content, "field 'tv_job_content'", TextView.class);
    target.tv_drink_content = Utils.findRequiredViewAsType(source, R.id.tv_drink_content, "field 'tv_drink_content'", TextView.class);
    target.tv_belief_content = Utils.findRequiredViewAsType(source, R.id.tv_belief_content, "field 'tv_belief_content'", TextView.class);
    target.tv_children_status_content = Utils.findRequiredViewAsType(source, R.id.tv_children_status_content, "field 'tv_children_status_content'", TextView.class);
    target.tv_smoke_content = Utils.findRequiredViewAsType(source, R.id.tv_smoke_content, "field 'tv_smoke_content'", TextView.class);
    target.tv_constellation_content = Utils.findRequiredViewAsType(source, R.id.tv_constellation_content, "field 'tv_constellation_content'", TextView.class);
    target.tv_weight_content = Utils.findRequiredViewAsType(source, R.id.tv_weight_content, "field 'tv_weight_content'", TextView.class);
    target.llPersonalProfileMore = Utils.findRequiredViewAsType(source, R.id.ll_personal_profile_more, "field 'llPersonalProfileMore'", LinearLayout.class);
    target.rl_nativ_place = Utils.findRequiredViewAsType(source, R.id.rl_nativ_place, "field 'rl_nativ_place'", RelativeLayout.class);
    target.rl_marry_status = Utils.findRequiredViewAsType(source, R.id.rl_marry_status, "field 'rl_marry_status'", RelativeLayout.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.rl_belief = Utils.findRequiredViewAsType(source, R.id.rl_belief, "field 'rl_belief'", RelativeLayout.class);
    target.rl_drink = Utils.findRequiredViewAsType(source, R.id.rl_drink, "field 'rl_drink'", RelativeLayout.class);
    target.rl_smoke = Utils.findRequiredViewAsType(source, R.id.rl_smoke, "field 'rl_smoke'", RelativeLayout.class);
    target.rl_chidren_status = Utils.findRequiredViewAsType(source, R.id.rl_chidren_status, "field 'rl_chidren_status'", RelativeLayout.class);
    // rl_height, rl_annual_income and rl_abode are declared as View, so they are fetched without a
    // class check.
    target.rl_height = Utils.findRequiredView(source, R.id.rl_height, "field 'rl_height'");
    target.rl_annual_income = Utils.findRequiredView(source, R.id.rl_annual_income, "field 'rl_annual_income'");
    target.rl_weight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    target.rl_nationality = Utils.findRequiredViewAsType(source, R.id.rl_nationality, "field 'rl_nationality'", RelativeLayout.class);
    target.rl_constellation = Utils.findRequiredViewAsType(source, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
    target.rl_family_ranking = Utils.findRequiredViewAsType(source, R.id.rl_family_ranking, "field 'rl_family_ranking'", RelativeLayout.class);
    target.tv_family_ranking_content = Utils.findRequiredViewAsType(source, R.id.tv_family_ranking_content, "field 'tv_family_ranking_content'", TextView.class);
    target.tv_uid_content = Utils.findRequiredViewAsType(source, R.id.tv_uid_content, "field 'tv_uid_content'", TextView.class);
    target.rl_abode = Utils.findRequiredView(source, R.id.rl_abode, "field 'rl_abode'");
    target.tv_nationality_content = Utils.findRequiredViewAsType(source, R.id.tv_nationality_content, "field 'tv_nationality_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before the views are cleared, so
    // a second unbind sees null and throws instead of repeating the work.
    PersonalBaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through the activity; reading a field after this yields null.
    target.etName = null;
    target.tvGenderContent = null;
    target.tvAgeContent = null;
    target.tvHeightContent = null;
    target.tvAnnualIncomeContent = null;
    target.tvWorkplaceConent = null;
    target.tvHouseholdRegister = null;
    target.tvMaritalStatus = null;
    target.tvJob = null;
    target.tvBelief = null;
    target.tvDrink = null;
    target.tv_native_place_content = null;
    target.tv_marital_status_content = null;
    target.tv_job_content = null;
    target.tv_drink_content = null;
    target.tv_belief_content = null;
    target.tv_children_status_content = null;
    target.tv_smoke_content = null;
    target.tv_constellation_content = null;
    target.tv_weight_content = null;
    target.llPersonalProfileMore = null;
    target.rl_nativ_place = null;
    target.rl_marry_status = null;
    target.rl_job = null;
    target.rl_belief = null;
    target.rl_drink = null;
    target.rl_smoke = null;
    target.rl_chidren_status = null;
    target.rl_height = null;
    target.rl_annual_income = null;
    target.rl_weight = null;
    target.rl_nationality = null;
    target.rl_constellation = null;
    target.rl_family_ranking = null;
    target.tv_family_ranking_content = null;
    target.tv_uid_content = null;
    target.rl_abode = null;
    target.tv_nationality_content = null;
  }
}
