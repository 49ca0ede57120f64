/*
 * Wires the view fields of MyDateListDelegate.ViewHolder and later clears them. The constructor
 * looks up five views by id in the row's root view, casts each to its widget type and stores it on
 * the holder. unbind() sets all five back to null, and it may run only once per binding.
 */
package com.mu.lunch.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class MyDateListDelegate$ViewHolder_ViewBinding implements Unbinder {
  private MyDateListDelegate.ViewHolder target;

  @UiThread
  public MyDateListDelegate$ViewHolder_ViewBinding(MyDateListDelegate.ViewHolder target,
      View source) {
    // Kept so unbind() clears the same holder; a null here marks the binding as already released.
    this.target = target;

    target.date_time = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'date_time'", TextView.class);
    target.placeText = Utils.findRequiredViewAsType(source, R.id.place_text, "field 'placeText'", TextView.class);
    target.comboText = Utils.findRequiredViewAsType(source, R.id.combo_text, "field 'comboText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDateListDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind() hits the guard
    // above and throws.
    this.target = null;

    target.date_time = null;
    target.placeText = null;
    target.comboText = null;
    target.timeText = null;
    target.comboLayout = null;
  }
}
