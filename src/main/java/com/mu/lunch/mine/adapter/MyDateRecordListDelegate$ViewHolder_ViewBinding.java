/*
 * Binds the seven views of MyDateRecordListDelegate.ViewHolder by id when the binding is
 * constructed, casting each one to TextView or ImageView. The two steps pair up: the constructor
 * records the holder, and unbind() releases it and nulls each field. A second unbind() throws
 * because the stored holder is already gone.
 */
package com.mu.lunch.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class MyDateRecordListDelegate$ViewHolder_ViewBinding implements Unbinder {
  private MyDateRecordListDelegate.ViewHolder target;

  @UiThread
  public MyDateRecordListDelegate$ViewHolder_ViewBinding(MyDateRecordListDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the row layout makes construction fail
    // instead of leaving the field null.
    target.mr_name = Utils.findRequiredViewAsType(source, R.id.mr_name, "field 'mr_name'", TextView.class);
    target.mr_pic = Utils.findRequiredViewAsType(source, R.id.mr_pic, "field 'mr_pic'", ImageView.class);
    target.package_name = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'package_name'", TextView.class);
    target.package_price = Utils.findRequiredViewAsType(source, R.id.package_price, "field 'package_price'", TextView.class);
    target.package_time = Utils.findRequiredViewAsType(source, R.id.package_time, "field 'package_time'", TextView.class);
    target.use_btn = Utils.findRequiredViewAsType(source, R.id.use_btn, "field 'use_btn'", TextView.class);
    target.date_record_status = Utils.findRequiredViewAsType(source, R.id.date_record_status, "field 'date_record_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDateRecordListDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    target.mr_name = null;
    target.mr_pic = null;
    target.package_name = null;
    target.package_price = null;
    target.package_time = null;
    target.use_btn = null;
    target.date_record_status = null;
  }
}
