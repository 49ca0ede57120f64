/*
 * Connects a KeyValueAdapter.ViewHolder to the two TextViews in its row layout when the holder is
 * built, and detaches them again on unbind.
 */
package com.mu.lunch.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class KeyValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KeyValueAdapter.ViewHolder target;

  @UiThread
  public KeyValueAdapter$ViewHolder_ViewBinding(KeyValueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks a view with that id or that view is not a TextView,
    // so any layout given to KeyValueAdapter must contain both tv_key and tv_value.
    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyValueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
    target.tv_value = null;
  }
}
