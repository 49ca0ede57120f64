/*
 * Connects SpouseCriteriaInfoActivity's view fields to views in its layout, and later disconnects
 * them. The constructor looks up each field's view by resource id under a root view and writes it
 * straight into the activity's fields, so those fields must be reachable from this class and the
 * layout must contain every id. unbind reverses this by nulling the same fields. It may run only
 * once for each binding.
 */
package com.mu.lunch.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class SpouseCriteriaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that is what marks the
   * binding as cleared.
   */
  private SpouseCriteriaInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole window hierarchy is searched.
   * The activity's content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public SpouseCriteriaInfoActivity_ViewBinding(SpouseCriteriaInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup is required, so a missing id or a view of the wrong
   * class stops construction with an exception whose message quotes the field description string.
   */
  @UiThread
  public SpouseCriteriaInfoActivity_ViewBinding(SpouseCriteriaInfoActivity target, View source) {
    this.target = target;

    // Fields are assigned in order. If one lookup throws, the earlier fields stay set on the
    // activity and the later ones are left untouched.
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_age_content, "field 'tvAgeContent'", TextView.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_height_content, "field 'tvHeightContent'", TextView.class);
    target.tvAnnualIncomeContent = Utils.findRequiredViewAsType(source, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'", TextView.class);
    target.tvPlanMarryTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_marry_time_content, "field 'tvPlanMarryTimeContent'", TextView.class);
    target.tvWorkplaceConent = Utils.findRequiredViewAsType(source, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'", TextView.class);
    target.tvHouseholdRegisterContent = Utils.findRequiredViewAsType(source, R.id.tv_household_register_content, "field 'tvHouseholdRegisterContent'", TextView.class);
    target.tvWeddingStateContent = Utils.findRequiredViewAsType(source, R.id.tv_wedding_state_content, "field 'tvWeddingStateContent'", TextView.class);
    target.tvJobContent = Utils.findRequiredViewAsType(source, R.id.tv_job_content, "field 'tvJobContent'", TextView.class);
    target.tvBeliefContent = Utils.findRequiredViewAsType(source, R.id.tv_belief_content, "field 'tvBeliefContent'", TextView.class);
    target.tvDrinkContent = Utils.findRequiredViewAsType(source, R.id.tv_drink_content, "field 'tvDrinkContent'", TextView.class);
    target.tvSmokeContent = Utils.findRequiredViewAsType(source, R.id.tv_smoke_content, "field 'tvSmokeContent'", TextView.class);
    target.tvChidrenStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_chidren_status_content, "field 'tvChidrenStatusContent'", TextView.class);
    target.tvFamliyRankContent = Utils.findRequiredViewAsType(source, R.id.tv_famliy_rank_content, "field 'tvFamliyRankContent'", TextView.class);
    // Looked up as EditText, unlike the TextView fields around it, so the view with this id must
    // be an EditText or a subclass. A plain TextView there would fail the class check.
    target.tvWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_weight_content, "field 'tvWeightContent'", EditText.class);
    target.tvConstellationContent = Utils.findRequiredViewAsType(source, R.id.tv_constellation_content, "field 'tvConstellationContent'", TextView.class);
    target.tvBwh = Utils.findRequiredViewAsType(source, R.id.tv_bwh, "field 'tvBwh'", TextView.class);
    target.tvBwhContent = Utils.findRequiredViewAsType(source, R.id.tv_bwh_content, "field 'tvBwhContent'", TextView.class);
    // The rl_ fields are taken as plain View with no class check, so a view of any class with
    // these ids satisfies the binding.
    target.rl_age_range = Utils.findRequiredView(source, R.id.rl_age_range, "field 'rl_age_range'");
    target.rl_height_range = Utils.findRequiredView(source, R.id.rl_height_range, "field 'rl_height_range'");
    target.rl_annual_income_range = Utils.findRequiredView(source, R.id.rl_annual_income_range, "field 'rl_annual_income_range'");
    target.rl_plan_marry_time = Utils.findRequiredView(source, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time'");
    target.rl_abode = Utils.findRequiredView(source, R.id.rl_abode, "field 'rl_abode'");
    target.rl_nativ_place = Utils.findRequiredView(source, R.id.rl_nativ_place, "field 'rl_nativ_place'");
    target.rl_marry_status = Utils.findRequiredView(source, R.id.rl_marry_status, "field 'rl_marry_status'");
    target.rl_job = Utils.findRequiredView(source, R.id.rl_job, "field 'rl_job'");
    target.rl_belief = Utils.findRequiredView(source, R.id.rl_belief, "field 'rl_belief'");
    target.rl_drink = Utils.findRequiredView(source, R.id.rl_drink, "field 'rl_drink'");
    target.rl_smoke = Utils.findRequiredView(source, R.id.rl_smoke, "field 'rl_smoke'");
    target.rl_rank = Utils.findRequiredView(source, R.id.rl_rank, "field 'rl_rank'");
    target.rl_chidren_status = Utils.findRequiredView(source, R.id.rl_chidren_status, "field 'rl_chidren_status'");
    target.rl_weight = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight'");
    target.rl_constellation = Utils.findRequiredView(source, R.id.rl_constellation, "field 'rl_constellation'");
  }

  /**
   * Clears every field the constructor set, so the activity no longer holds these views after
   * teardown. A subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpouseCriteriaInfoActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as done. The local copy keeps the activity
    // reachable while its fields are nulled below.
    this.target = null;

    target.tvAgeContent = null;
    target.tvHeightContent = null;
    target.tvAnnualIncomeContent = null;
    target.tvPlanMarryTimeContent = null;
    target.tvWorkplaceConent = null;
    target.tvHouseholdRegisterContent = null;
    target.tvWeddingStateContent = null;
    target.tvJobContent = null;
    target.tvBeliefContent = null;
    target.tvDrinkContent = null;
    target.tvSmokeContent = null;
    target.tvChidrenStatusContent = null;
    target.tvFamliyRankContent = null;
    target.tvWeightContent = null;
    target.tvConstellationContent = null;
    target.tvBwh = null;
    target.tvBwhContent = null;
    target.rl_age_range = null;
    target.rl_height_range = null;
    target.rl_annual_income_range = null;
    target.rl_plan_marry_time = null;
    target.rl_abode = null;
    target.rl_nativ_place = null;
    target.rl_marry_status = null;
    target.rl_job = null;
    target.rl_belief = null;
    target.rl_drink = null;
    target.rl_smoke = null;
    target.rl_rank = null;
    target.rl_chidren_status = null;
    target.rl_weight = null;
    target.rl_constellation = null;
  }
}
