/*
 * Connects CloseAcountActivity to its layout for ButterKnife. The constructor looks up the radio
 * group and the eight buttons by id, stores them in the activity's fields, and routes clicks on
 * tv_right and iv_left to onViewClick. unbind reverses all of this and may be called only once.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class CloseAcountActivity_ViewBinding implements Unbinder {
  private CloseAcountActivity target;

  /**
   * Holds the tv_right view so that unbind can detach its listener.
   */
  private View view2131297542;

  /**
   * Holds the iv_left view so that unbind can detach its listener.
   */
  private View view2131296712;

  @UiThread
  public CloseAcountActivity_ViewBinding(CloseAcountActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAcountActivity_ViewBinding(final CloseAcountActivity target, View source) {
    this.target = target;

    View view;
    target.rg_reason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rg_reason'", RadioGroup.class);
    target.rb_reason_1 = Utils.findRequiredViewAsType(source, R.id.rb_reason_1, "field 'rb_reason_1'", RadioButton.class);
    target.rb_reason_2 = Utils.findRequiredViewAsType(source, R.id.rb_reason_2, "field 'rb_reason_2'", RadioButton.class);
    target.rb_reason_3 = Utils.findRequiredViewAsType(source, R.id.rb_reason_3, "field 'rb_reason_3'", RadioButton.class);
    target.rb_reason_4 = Utils.findRequiredViewAsType(source, R.id.rb_reason_4, "field 'rb_reason_4'", RadioButton.class);
    target.rb_reason_5 = Utils.findRequiredViewAsType(source, R.id.rb_reason_5, "field 'rb_reason_5'", RadioButton.class);
    target.rb_reason_6 = Utils.findRequiredViewAsType(source, R.id.rb_reason_6, "field 'rb_reason_6'", RadioButton.class);
    target.rb_reason_7 = Utils.findRequiredViewAsType(source, R.id.rb_reason_7, "field 'rb_reason_7'", RadioButton.class);
    target.rb_reason_8 = Utils.findRequiredViewAsType(source, R.id.rb_reason_8, "field 'rb_reason_8'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view2131297542 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view2131296712 = view;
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
    CloseAcountActivity target = this.target;
    // A second call fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_reason = null;
    target.rb_reason_1 = null;
    target.rb_reason_2 = null;
    target.rb_reason_3 = null;
    target.rb_reason_4 = null;
    target.rb_reason_5 = null;
    target.rb_reason_6 = null;
    target.rb_reason_7 = null;
    target.rb_reason_8 = null;

    // Removing the listeners stops the views from holding on to the activity.
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
