/*
 * Connects a StackAdapter.ViewHolder to the image view and seven text views of its card layout
 * when the holder is built, and clears those references again on unbind.
 */
package com.mu.lunch.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;
import com.mu.lunch.widget.ImageItemView;

public class StackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StackAdapter.ViewHolder target;

  @UiThread
  public StackAdapter$ViewHolder_ViewBinding(StackAdapter.ViewHolder target, View source) {
    this.target = target;

    // The ImageItemView field binds to id "image". Every lookup throws if its id is missing from
    // the layout or belongs to a view of another type, so item_stack must contain all eight views.
    target.imageItemView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageItemView'", ImageItemView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_name_age = Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tv_name_age'", TextView.class);
    target.tv_plan_marry_time = Utils.findRequiredViewAsType(source, R.id.tv_plan_marry_time, "field 'tv_plan_marry_time'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_annual_income = Utils.findRequiredViewAsType(source, R.id.tv_annual_income, "field 'tv_annual_income'", TextView.class);
    target.tv_abode = Utils.findRequiredViewAsType(source, R.id.tv_abode, "field 'tv_abode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StackAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind a one-time call: a second call throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder no longer references any view of its row.
    target.imageItemView = null;
    target.tv_desc = null;
    target.tv_name_age = null;
    target.tv_plan_marry_time = null;
    target.tv_high = null;
    target.tv_constellation = null;
    target.tv_annual_income = null;
    target.tv_abode = null;
  }
}
