/*
 * Connects the views of an inflated layout to the fields of a SpouseCriteriaInMineFragment and
 * routes row clicks back to it. The constructor looks up each required view under the given root
 * and stores the text views and clickable rows in the fragment's fields. It attaches a debouncing
 * click listener to fifteen rows, and each listener forwards to the fragment's onViewClick. It
 * keeps its own references to those rows so that unbind can later detach the listeners. The
 * fragment's fields are valid only between construction and unbind, and unbind may run only once
 * per instance.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class SpouseCriteriaInMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. Only unbind sets it to null, and that null is also the
   * marker that the bindings were already cleared.
   */
  private SpouseCriteriaInMineFragment target;

  /**
   * Clickable row roots are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled the fragment's references. rlJobView and
   * rlFamilyRankingView are held only here because those two rows are never assigned to a fragment
   * field.
   */
  private View rlAgeRangeView;
  private View rlHeightRangerView;
  private View rlAnnualIncomeRangerView;
  private View rlPlanMarryTimeView;
  private View rlAbodeView;
  private View rlNativPlaceView;
  private View rlMarryStatusView;
  private View rlBeliefView;
  private View rlDrinkView;
  private View rlSmokeView;
  private View rlChidrenStatusView;
  private View rlWeightView;
  private View rlConstellationView;
  private View rlJobView;
  private View rlFamilyRankingView;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Each lookup
   * fails with an exception naming the quoted field if the id is missing or the view has another
   * type. Because the lookups happen one after another, a failure partway leaves the earlier
   * fields and listeners already set.
   */
  @UiThread
  public SpouseCriteriaInMineFragment_ViewBinding(final SpouseCriteriaInMineFragment target, View source) {
    this.target = target;

    // Label and content text views are plain lookups with no listeners; the fragment writes into
    // them later.
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_age_content, "field 'tvAgeContent'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_height_content, "field 'tvHeightContent'", TextView.class);
    target.tvAnnualIncome = Utils.findRequiredViewAsType(source, R.id.tv_annual_income, "field 'tvAnnualIncome'", TextView.class);
    target.tvAnnualIncomeContent = Utils.findRequiredViewAsType(source, R.id.tv_annual_income_content, "field 'tvAnnualIncomeContent'", TextView.class);
    target.tvWorkplace = Utils.findRequiredViewAsType(source, R.id.tv_workplace, "field 'tvWorkplace'", TextView.class);
    target.tvWorkplaceConent = Utils.findRequiredViewAsType(source, R.id.tv_workplace_conent, "field 'tvWorkplaceConent'", TextView.class);
    target.tvHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.tv_household_register, "field 'tvHouseholdRegister'", TextView.class);
    target.tvHouseholdRegisterContent = Utils.findRequiredViewAsType(source, R.id.tv_household_register_content, "field 'tvHouseholdRegisterContent'", TextView.class);
    target.tvWeddingState = Utils.findRequiredViewAsType(source, R.id.tv_wedding_state, "field 'tvWeddingState'", TextView.class);
    target.tvWeddingStateContent = Utils.findRequiredViewAsType(source, R.id.tv_wedding_state_content, "field 'tvWeddingStateContent'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvJobContent = Utils.findRequiredViewAsType(source, R.id.tv_job_content, "field 'tvJobContent'", TextView.class);
    target.tvBelief = Utils.findRequiredViewAsType(source, R.id.tv_belief, "field 'tvBelief'", TextView.class);
    target.tvBeliefContent = Utils.findRequiredViewAsType(source, R.id.tv_belief_content, "field 'tvBeliefContent'", TextView.class);
    target.tvDrink = Utils.findRequiredViewAsType(source, R.id.tv_drink, "field 'tvDrink'", TextView.class);
    target.tvDrinkContent = Utils.findRequiredViewAsType(source, R.id.tv_drink_content, "field 'tvDrinkContent'", TextView.class);
    target.tv_chidren_status_content = Utils.findRequiredViewAsType(source, R.id.tv_chidren_status_content, "field 'tv_chidren_status_content'", TextView.class);
    target.tvFamliyRank = Utils.findRequiredViewAsType(source, R.id.tv_famliy_rank, "field 'tvFamliyRank'", TextView.class);
    target.tvFamliyRankContent = Utils.findRequiredViewAsType(source, R.id.tv_famliy_rank_content, "field 'tvFamliyRankContent'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tv_chidren_status = Utils.findRequiredViewAsType(source, R.id.tv_chidren_status, "field 'tv_chidren_status'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvBwh = Utils.findRequiredViewAsType(source, R.id.tv_bwh, "field 'tvBwh'", TextView.class);
    target.tvBwhContent = Utils.findRequiredViewAsType(source, R.id.tv_bwh_content, "field 'tvBwhContent'", TextView.class);
    target.tvSmokeContent = Utils.findRequiredViewAsType(source, R.id.tv_smoke_content, "field 'tvSmokeContent'", TextView.class);
    // view is reused for each clickable row: it is found as a plain View, cast to RelativeLayout
    // for the fragment's field, then remembered in a binding field and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_age_range, "field 'rl_age_range' and method 'onViewClick'");
    target.rl_age_range = Utils.castView(view, R.id.rl_age_range, "field 'rl_age_range'", RelativeLayout.class);
    rlAgeRangeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap runs the handler once. Every row passes the clicked view to
    // the same onViewClick, which must tell the rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height_ranger, "field 'rl_height_ranger' and method 'onViewClick'");
    target.rl_height_ranger = Utils.castView(view, R.id.rl_height_ranger, "field 'rl_height_ranger'", RelativeLayout.class);
    rlHeightRangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_annual_income_ranger, "field 'rl_annual_income_ranger' and method 'onViewClick'");
    target.rl_annual_income_ranger = Utils.castView(view, R.id.rl_annual_income_ranger, "field 'rl_annual_income_ranger'", RelativeLayout.class);
    rlAnnualIncomeRangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time' and method 'onViewClick'");
    target.rl_plan_marry_time = Utils.castView(view, R.id.rl_plan_marry_time, "field 'rl_plan_marry_time'", RelativeLayout.class);
    rlPlanMarryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_abode, "field 'rl_abode' and method 'onViewClick'");
    target.rl_abode = Utils.castView(view, R.id.rl_abode, "field 'rl_abode'", RelativeLayout.class);
    rlAbodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nativ_place, "field 'rl_nativ_place' and method 'onViewClick'");
    target.rl_nativ_place = Utils.castView(view, R.id.rl_nativ_place, "field 'rl_nativ_place'", RelativeLayout.class);
    rlNativPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_marry_status, "field 'rl_marry_status' and method 'onViewClick'");
    target.rl_marry_status = Utils.castView(view, R.id.rl_marry_status, "field 'rl_marry_status'", RelativeLayout.class);
    rlMarryStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_belief, "field 'rl_belief' and method 'onViewClick'");
    target.rl_belief = Utils.castView(view, R.id.rl_belief, "field 'rl_belief'", RelativeLayout.class);
    rlBeliefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drink, "field 'rl_drink' and method 'onViewClick'");
    target.rl_drink = Utils.castView(view, R.id.rl_drink, "field 'rl_drink'", RelativeLayout.class);
    rlDrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smoke, "field 'rl_smoke' and method 'onViewClick'");
    target.rl_smoke = Utils.castView(view, R.id.rl_smoke, "field 'rl_smoke'", RelativeLayout.class);
    rlSmokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chidren_status, "field 'rl_chidren_status' and method 'onViewClick'");
    target.rl_chidren_status = Utils.castView(view, R.id.rl_chidren_status, "field 'rl_chidren_status'", RelativeLayout.class);
    rlChidrenStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onViewClick'");
    target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_constellation, "field 'rl_constellation' and method 'onViewClick'");
    target.rl_constellation = Utils.castView(view, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
    rlConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These content views are plain lookups even though they come after the row bindings. Their
    // place in the sequence only matters for which fields are already set if an earlier lookup
    // throws.
    target.tv_plan_marry_time_content = Utils.findRequiredViewAsType(source, R.id.tv_plan_marry_time_content, "field 'tv_plan_marry_time_content'", TextView.class);
    target.tv_constellation_content = Utils.findRequiredViewAsType(source, R.id.tv_constellation_content, "field 'tv_constellation_content'", TextView.class);
    target.tv_weight_content = Utils.findRequiredViewAsType(source, R.id.tv_weight_content, "field 'tv_weight_content'", TextView.class);
    // The description names only the method because this row is bound for its click and is never
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_job, "method 'onViewClick'");
    rlJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_ranking, "method 'onViewClick'");
    rlFamilyRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Undoes what the constructor set up. It nulls every fragment field so the fragment no longer
   * holds the views, then clears the click listeners so the rows stop calling into the fragment.
   * Subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpouseCriteriaInMineFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so this instance counts as unbound from this point on.
    this.target = null;

    target.tvAge = null;
    target.tvAgeContent = null;
    target.tvHeight = null;
    target.tvHeightContent = null;
    target.tvAnnualIncome = null;
    target.tvAnnualIncomeContent = null;
    target.tvWorkplace = null;
    target.tvWorkplaceConent = null;
    target.tvHouseholdRegister = null;
    target.tvHouseholdRegisterContent = null;
    target.tvWeddingState = null;
    target.tvWeddingStateContent = null;
    target.tvJob = null;
    target.tvJobContent = null;
    target.tvBelief = null;
    target.tvBeliefContent = null;
    target.tvDrink = null;
    target.tvDrinkContent = null;
    target.tv_chidren_status_content = null;
    target.tvFamliyRank = null;
    target.tvFamliyRankContent = null;
    target.tvWeight = null;
    target.tv_chidren_status = null;
    target.tvConstellation = null;
    target.tvBwh = null;
    target.tvBwhContent = null;
    target.tvSmokeContent = null;
    target.rl_age_range = null;
    target.rl_height_ranger = null;
    target.rl_annual_income_ranger = null;
    target.rl_plan_marry_time = null;
    target.rl_abode = null;
    target.rl_nativ_place = null;
    target.rl_marry_status = null;
    target.rl_belief = null;
    target.rl_drink = null;
    target.rl_smoke = null;
    target.rl_chidren_status = null;
    target.rl_weight = null;
    target.rl_constellation = null;
    target.tv_plan_marry_time_content = null;
    target.tv_constellation_content = null;
    target.tv_weight_content = null;

    // Listeners are removed through the locally held row views, not through the fragment, because
    // its fields were nulled above and two rows never had fields. The anonymous listeners capture
    // target, so leaving them attached would keep the fragment reachable from the views.
    rlAgeRangeView.setOnClickListener(null);
    rlAgeRangeView = null;
    rlHeightRangerView.setOnClickListener(null);
    rlHeightRangerView = null;
    rlAnnualIncomeRangerView.setOnClickListener(null);
    rlAnnualIncomeRangerView = null;
    rlPlanMarryTimeView.setOnClickListener(null);
    rlPlanMarryTimeView = null;
    rlAbodeView.setOnClickListener(null);
    rlAbodeView = null;
    rlNativPlaceView.setOnClickListener(null);
    rlNativPlaceView = null;
    rlMarryStatusView.setOnClickListener(null);
    rlMarryStatusView = null;
    rlBeliefView.setOnClickListener(null);
    rlBeliefView = null;
    rlDrinkView.setOnClickListener(null);
    rlDrinkView = null;
    rlSmokeView.setOnClickListener(null);
    rlSmokeView = null;
    rlChidrenStatusView.setOnClickListener(null);
    rlChidrenStatusView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    rlConstellationView.setOnClickListener(null);
    rlConstellationView = null;
    rlJobView.setOnClickListener(null);
    rlJobView = null;
    rlFamilyRankingView.setOnClickListener(null);
    rlFamilyRankingView = null;
  }
}
