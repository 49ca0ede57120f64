/*
 * Wires EditMyInfoActivity's radio group, both radio buttons and the back arrow's click handler to
 * their views, and unbind clears them. Only iv_left gets a listener here; tab changes and Save are
 * hooked up inside the activity itself.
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

public class EditMyInfoActivity_ViewBinding implements Unbinder {
  private EditMyInfoActivity target;

  private View view2131296712;

  @UiThread
  public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMyInfoActivity_ViewBinding(final EditMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // three ids.
    target.rgHeartBeat = Utils.findRequiredViewAsType(source, R.id.rg_heart_beat, "field 'rgHeartBeat'", RadioGroup.class);
    target.rbRecentHeartBeat = Utils.findRequiredViewAsType(source, R.id.rb_recent_heart_beat, "field 'rbRecentHeartBeat'", RadioButton.class);
    target.rbMyHeartBeatRecord = Utils.findRequiredViewAsType(source, R.id.rb_my_heart_beat_record, "field 'rbMyHeartBeatRecord'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMyInfoActivity target = this.target;
    // A second call throws. The first call drops the target, its three view fields and the
    // back-arrow listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgHeartBeat = null;
    target.rbRecentHeartBeat = null;
    target.rbMyHeartBeatRecord = null;

    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
