/*
 * Binds the eighteen views of a date list row into the fields of DateListDelegate.ViewHolder, and
 * clears them again. The constructor looks up each view by resource id inside the row's root view
 * and writes it straight into the holder's package-private field. unbind reads the stored holder,
 * drops the reference and then nulls every field it set. The holder is expected to be unbound at
 * most once.
 */
package com.mu.lunch.date.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DateListDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind and then used as the marker that the bindings are
   * already cleared.
   */
  private DateListDelegate.ViewHolder target;

  @UiThread
  public DateListDelegate$ViewHolder_ViewBinding(DateListDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each Butterknife lookup throws if the id is missing from the row layout or the view is not
    // of the requested class; the quoted string names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.invite_name, "field 'name'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.real_icon = Utils.findRequiredViewAsType(source, R.id.real_icon, "field 'real_icon'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.retail_text = Utils.findRequiredViewAsType(source, R.id.retail_text, "field 'retail_text'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.date_time = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'date_time'", TextView.class);
    target.placeText = Utils.findRequiredViewAsType(source, R.id.place_text, "field 'placeText'", TextView.class);
    target.comboText = Utils.findRequiredViewAsType(source, R.id.combo_text, "field 'comboText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'joinBtn'", LinearLayout.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", LinearLayout.class);
    // The four certification badges are declared as plain View in the holder, so they are looked
    // up without a type cast.
    target.iv_auth_id = Utils.findRequiredView(source, R.id.iv_auth_id, "field 'iv_auth_id'");
    target.iv_auth_edu = Utils.findRequiredView(source, R.id.iv_auth_edu, "field 'iv_auth_edu'");
    target.iv_auth_house = Utils.findRequiredView(source, R.id.iv_auth_house, "field 'iv_auth_house'");
    target.iv_auth_car = Utils.findRequiredView(source, R.id.iv_auth_car, "field 'iv_auth_car'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DateListDelegate.ViewHolder target = this.target;
    // A second unbind call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding object keeps nothing
    // from the holder afterwards.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.vipIcon = null;
    target.real_icon = null;
    target.tv_age = null;
    target.retail_text = null;
    target.tv_high = null;
    target.tv_constellation = null;
    target.date_time = null;
    target.placeText = null;
    target.comboText = null;
    target.timeText = null;
    target.joinBtn = null;
    target.comboLayout = null;
    target.iv_auth_id = null;
    target.iv_auth_edu = null;
    target.iv_auth_house = null;
    target.iv_auth_car = null;
  }
}
