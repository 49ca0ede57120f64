/*
 * Connects TaProfileActivity's view fields to views in its layout and sends clicks on twelve of
 * those views to the activity's onViewClick. The constructor looks up each id under a root view
 * and writes the result into the activity's fields. For each clickable view it also installs a
 * debouncing listener and remembers the view in a private field of this binding. unbind nulls the
 * activity's fields and then uses the remembered views to remove the listeners. Four of the
 * clickable views have no activity field, so the remembered views are the only way to reach them.
 * Construction happens once, and unbind must run exactly once after it.
 */
package com.mu.lunch.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;
import com.mu.lunch.widget.ExpandableTextView;

import ezy.ui.layout.LoadingLayout;

public class TaProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that marks the binding as cleared.
   */
  private TaProfileActivity target;

  /**
   * Each ...ClickView field keeps the view a listener was set on, so unbind can detach it after
   * the activity's own fields have been nulled.
   */
  private View authIdClickView;
  private View authEduClickView;
  private View authHouseClickView;
  private View authCarClickView;
  private View lookOnlineClickView;
  private View fabClickView;
  private View flSingleLunchClickView;
  private View lunchDetailClickView;
  /**
   * llMainLoveClickView and the three fields after it refer to views bound for clicks only. These
   * fields are the only references this class keeps to those views.
   */
  private View llMainLoveClickView;
  private View baseMoreClickView;
  private View spouseMoreClickView;
  private View lunchSignupClickView;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched. The content
   * view must already be set, or the required lookups fail.
   */
  @UiThread
  public TaProfileActivity_ViewBinding(TaProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it. The listeners hold this
   * parameter, not this.target, so nulling the field in unbind would not on its own stop clicks
   * from reaching the activity.
   */
  @UiThread
  public TaProfileActivity_ViewBinding(final TaProfileActivity target, View source) {
    this.target = target;

    // Plain lookups come first. A missing id or a view of the wrong class throws with the
    // description string in the message, and any fields assigned before the failure stay set.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.rv_photos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
    target.rv_base_info = Utils.findRequiredViewAsType(source, R.id.rv_base_info, "field 'rv_base_info'", RecyclerView.class);
    target.rv_spouse_criteria = Utils.findRequiredViewAsType(source, R.id.rv_spouse_criteria, "field 'rv_spouse_criteria'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_liked_count = Utils.findRequiredViewAsType(source, R.id.tv_liked_count, "field 'tv_liked_count'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_last_active = Utils.findRequiredViewAsType(source, R.id.tv_last_active, "field 'tv_last_active'", TextView.class);
    // iv_vip and iv_credit are bound as plain View with no class check.
    target.iv_vip = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_credit = Utils.findRequiredView(source, R.id.iv_credit, "field 'iv_credit'");
    target.tv_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tv_photo_count'", TextView.class);
    // The description names both the field and the method, so a lookup error covers both uses. The
    // one view variable is reused for every clickable view below.
    View view = Utils.findRequiredView(source, R.id.iv_auth_id, "field 'iv_auth_id' and method 'onViewClick'");
    target.iv_auth_id = view;
    authIdClickView = view;
    // DebouncingOnClickListener calls doClick only while clicks are being accepted, which
    // suppresses a burst of rapid taps. Every click here goes to the same onViewClick, and the
    // clicked view it receives is its only way to tell the twelve sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_edu, "field 'iv_auth_edu' and method 'onViewClick'");
    target.iv_auth_edu = view;
    authEduClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_house, "field 'iv_auth_house' and method 'onViewClick'");
    target.iv_auth_house = view;
    authHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_car, "field 'iv_auth_car' and method 'onViewClick'");
    target.iv_auth_car = view;
    authCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // layout_look_online is bound the same way as the four auth icons above: a field assignment
    // plus click forwarding.
    view = Utils.findRequiredView(source, R.id.layout_look_online, "field 'layout_look_online' and method 'onViewClick'");
    target.layout_look_online = view;
    lookOnlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_auth_desc = Utils.findRequiredView(source, R.id.ll_auth_desc, "field 'll_auth_desc'");
    target.tv_first_field = Utils.findRequiredViewAsType(source, R.id.tv_first_field, "field 'tv_first_field'", TextView.class);
    target.tv_second_field = Utils.findRequiredViewAsType(source, R.id.tv_second_field, "field 'tv_second_field'", TextView.class);
    target.tv_third_field = Utils.findRequiredViewAsType(source, R.id.tv_third_field, "field 'tv_third_field'", TextView.class);
    target.tv_fourth_field = Utils.findRequiredViewAsType(source, R.id.tv_fourth_field, "field 'tv_fourth_field'", TextView.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.iv_arrow_up = Utils.findRequiredView(source, R.id.iv_arrow_up, "field 'iv_arrow_up'");
    target.layout_spouse_criteria = Utils.findRequiredView(source, R.id.layout_spouse_criteria, "field 'layout_spouse_criteria'");
    target.layout_auth = Utils.findRequiredView(source, R.id.layout_auth, "field 'layout_auth'");
    target.tv_expand_or_fold = Utils.findRequiredViewAsType(source, R.id.tv_expand_or_fold, "field 'tv_expand_or_fold'", TextView.class);
    // etv_about is checked against ExpandableTextView from this project's widget package.
    target.etv_about = Utils.findRequiredViewAsType(source, R.id.etv_about, "field 'etv_about'", ExpandableTextView.class);
    // Both LoadingLayout fields are checked against the ezy.ui.layout type, so the layout must use
    // that class for these ids.
    target.loadinglayout_baseinfo_and_spouse = Utils.findRequiredViewAsType(source, R.id.loadinglayout_baseinfo_and_spouse, "field 'loadinglayout_baseinfo_and_spouse'", LoadingLayout.class);
    target.loadinglayout_photos = Utils.findRequiredViewAsType(source, R.id.loadinglayout_photos, "field 'loadinglayout_photos'", LoadingLayout.class);
    // The fab is first found as a plain View and then cast to FloatingActionButton for the field.
    // fabClickView keeps the uncast View for removing the listener. A view of the wrong class
    // fails at the cast, with the same description string.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout_about = Utils.findRequiredView(source, R.id.layout_about, "field 'layout_about'");
    target.tv_single_lunch = Utils.findRequiredViewAsType(source, R.id.tv_single_lunch, "field 'tv_single_lunch'", TextView.class);
    target.layout_app_bar = Utils.findRequiredViewAsType(source, R.id.layout_app_bar, "field 'layout_app_bar'", AppBarLayout.class);
    // fl_single_lunch gets both a field and a listener, unlike tv_single_lunch above, which is
    // bound for display only.
    view = Utils.findRequiredView(source, R.id.fl_single_lunch, "field 'fl_single_lunch' and method 'onViewClick'");
    target.fl_single_lunch = view;
    flSingleLunchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_lunch_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_lunch_publish_time, "field 'tv_lunch_publish_time'", TextView.class);
    target.tv_lunch_loc = Utils.findRequiredViewAsType(source, R.id.tv_lunch_loc, "field 'tv_lunch_loc'", TextView.class);
    target.tv_lunch_pkg = Utils.findRequiredViewAsType(source, R.id.tv_lunch_pkg, "field 'tv_lunch_pkg'", TextView.class);
    target.tv_lunch_time = Utils.findRequiredViewAsType(source, R.id.tv_lunch_time, "field 'tv_lunch_time'", TextView.class);
    target.layout_lunch_detail = Utils.findRequiredView(source, R.id.layout_lunch_detail, "field 'layout_lunch_detail'");
    view = Utils.findRequiredView(source, R.id.tv_lunch_detail, "field 'tv_lunch_detail' and method 'onViewClick'");
    target.tv_lunch_detail = view;
    lunchDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The three buttons are checked as RelativeLayout and the three lines are taken as plain View.
    // None of them gets a listener in this binding.
    target.familyBtn = Utils.findRequiredViewAsType(source, R.id.family_btn, "field 'familyBtn'", RelativeLayout.class);
    target.workBtn = Utils.findRequiredViewAsType(source, R.id.work_btn, "field 'workBtn'", RelativeLayout.class);
    target.loveBtn = Utils.findRequiredViewAsType(source, R.id.love_btn, "field 'loveBtn'", RelativeLayout.class);
    target.familyLine = Utils.findRequiredView(source, R.id.family_line, "field 'familyLine'");
    target.workLine = Utils.findRequiredView(source, R.id.work_line, "field 'workLine'");
    target.loveLine = Utils.findRequiredView(source, R.id.love_line, "field 'loveLine'");
    // jhwxBtn is checked as ImageView and bound without a listener.
    target.jhwxBtn = Utils.findRequiredViewAsType(source, R.id.jhwx_btn, "field 'jhwxBtn'", ImageView.class);
    // From here on, views are bound for clicks only. The description mentions just the method, and
    // no activity field receives these views.
    view = Utils.findRequiredView(source, R.id.ll_main_love, "method 'onViewClick'");
    llMainLoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_more, "method 'onViewClick'");
    baseMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spouse_more, "method 'onViewClick'");
    spouseMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lunch_signup, "method 'onViewClick'");
    lunchSignupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases all bound views and listeners. A subclass that overrides this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaProfileActivity target = this.target;
    // A second call throws here, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below. The local copy keeps the activity reachable while its fields
    // are nulled.
    this.target = null;

    // Activity fields are nulled first. The listener removal below does not depend on them,
    // because it goes through this binding's own click-view fields.
    target.iv_avatar = null;
    target.rv_photos = null;
    target.rv_base_info = null;
    target.rv_spouse_criteria = null;
    target.tv_name = null;
    target.tv_high = null;
    target.tv_age = null;
    target.tv_constellation = null;
    target.tv_liked_count = null;
    target.tv_distance = null;
    target.tv_last_active = null;
    target.iv_vip = null;
    target.iv_credit = null;
    target.tv_photo_count = null;
    target.iv_auth_id = null;
    target.iv_auth_edu = null;
    target.iv_auth_house = null;
    target.iv_auth_car = null;
    target.layout_look_online = null;
    target.ll_auth_desc = null;
    target.tv_first_field = null;
    target.tv_second_field = null;
    target.tv_third_field = null;
    target.tv_fourth_field = null;
    target.tv_about = null;
    target.iv_arrow_up = null;
    target.layout_spouse_criteria = null;
    target.layout_auth = null;
    target.tv_expand_or_fold = null;
    target.etv_about = null;
    target.loadinglayout_baseinfo_and_spouse = null;
    target.loadinglayout_photos = null;
    target.fab = null;
    target.toolbar = null;
    target.layout_about = null;
    target.tv_single_lunch = null;
    target.layout_app_bar = null;
    target.fl_single_lunch = null;
    target.tv_lunch_publish_time = null;
    target.tv_lunch_loc = null;
    target.tv_lunch_pkg = null;
    target.tv_lunch_time = null;
    target.layout_lunch_detail = null;
    target.tv_lunch_detail = null;
    target.familyBtn = null;
    target.workBtn = null;
    target.loveBtn = null;
    target.familyLine = null;
    target.workLine = null;
    target.loveLine = null;
    target.jhwxBtn = null;

    // Detaching each listener drops the reference to the activity that the anonymous class held
    // through the view, and each click-view field is then nulled. The constructor sets all twelve
    // of these fields without conditions, so none can be null here; the check above rules out a
    // second run.
    authIdClickView.setOnClickListener(null);
    authIdClickView = null;
    authEduClickView.setOnClickListener(null);
    authEduClickView = null;
    authHouseClickView.setOnClickListener(null);
    authHouseClickView = null;
    authCarClickView.setOnClickListener(null);
    authCarClickView = null;
    lookOnlineClickView.setOnClickListener(null);
    lookOnlineClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    flSingleLunchClickView.setOnClickListener(null);
    flSingleLunchClickView = null;
    lunchDetailClickView.setOnClickListener(null);
    lunchDetailClickView = null;
    // The last four click views have no activity field, so removing their listeners here is the
    // only cleanup they receive.
    llMainLoveClickView.setOnClickListener(null);
    llMainLoveClickView = null;
    baseMoreClickView.setOnClickListener(null);
    baseMoreClickView = null;
    spouseMoreClickView.setOnClickListener(null);
    spouseMoreClickView = null;
    lunchSignupClickView.setOnClickListener(null);
    lunchSignupClickView = null;
  }
}
