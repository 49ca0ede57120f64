/*
 * Binds MineFragment's annotated fields to views under a root view and routes clicks on three
 * views to onViewClick. The constructor looks up each id with ButterKnife's required lookups,
 * which fail when a view is missing or has the wrong type. The three click views are kept in
 * fields so unbind can remove their listeners. unbind clears every field on the fragment and on
 * this object, and a second call throws.
 */
package com.mu.lunch.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mu.lunch.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View infoCompletePercentView;
  private View settingBtnView;
  private View tvPercentLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
    target.high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'high'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'constellation'", TextView.class);
    // This view is both a field and a click target, so it is fetched as a plain View and then
    // cast; the description string appears in the error if the id is missing.
    View view = Utils.findRequiredView(source, R.id.info_complete_percent, "field 'info_complete_percent' and method 'onViewClick'");
    target.info_complete_percent = Utils.castView(view, R.id.info_complete_percent, "field 'info_complete_percent'", TextView.class);
    infoCompletePercentView = view;
    // The listener forwards the clicked view to onViewClick, which picks the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClick'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", TextView.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.moneyBtn = Utils.findRequiredViewAsType(source, R.id.money_btn, "field 'moneyBtn'", RelativeLayout.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", RelativeLayout.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vip_text, "field 'vipText'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // The line field is a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.myDateBtn = Utils.findRequiredViewAsType(source, R.id.my_date_btn, "field 'myDateBtn'", RelativeLayout.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", RoundedImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", ImageView.class);
    target.vipTag = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'vipTag'", ImageView.class);
    target.loveBtn = Utils.findRequiredViewAsType(source, R.id.love_btn, "field 'loveBtn'", LinearLayout.class);
    target.loveText = Utils.findRequiredViewAsType(source, R.id.love_text, "field 'loveText'", TextView.class);
    // tv_percent_layout has no field in the fragment, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_percent_layout, "method 'onViewClick'");
    tvPercentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer in use.
    target.tvName = null;
    target.tvPercent = null;
    target.age = null;
    target.high = null;
    target.constellation = null;
    target.info_complete_percent = null;
    target.settingBtn = null;
    target.moneyBtn = null;
    target.moneyText = null;
    target.vipBtn = null;
    target.vipText = null;
    target.iv_vip = null;
    target.line = null;
    target.myDateBtn = null;
    target.dateText = null;
    target.headPic = null;
    target.headTag = null;
    target.vipTag = null;
    target.loveBtn = null;
    target.loveText = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    infoCompletePercentView.setOnClickListener(null);
    infoCompletePercentView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    tvPercentLayoutView.setOnClickListener(null);
    tvPercentLayoutView = null;
  }
}
