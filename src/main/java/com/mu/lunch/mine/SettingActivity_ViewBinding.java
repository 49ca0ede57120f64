/*
 * Connects SettingActivity's annotated view fields to views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source and casts the view to its field's type. unbind
 * nulls every field and the stored target, so it can succeed only once per binding.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;
import com.wind.umengsharelib.ShareLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and that null is how a second unbind is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name appears in that error message.
    target.outBtn = Utils.findRequiredViewAsType(source, R.id.out_btn, "field 'outBtn'", RelativeLayout.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.help_btn, "field 'helpBtn'", RelativeLayout.class);
    target.messageSwich = Utils.findRequiredViewAsType(source, R.id.message_switch_view, "field 'messageSwich'", SwitchCompat.class);
    target.locationSwitch = Utils.findRequiredViewAsType(source, R.id.location_switch_view, "field 'locationSwitch'", SwitchCompat.class);
    target.blackListBtn = Utils.findRequiredViewAsType(source, R.id.black_list_btn, "field 'blackListBtn'", RelativeLayout.class);
    target.noListBtn = Utils.findRequiredViewAsType(source, R.id.no_list_btn, "field 'noListBtn'", RelativeLayout.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_cache_btn, "field 'clearBtn'", RelativeLayout.class);
    target.memoryText = Utils.findRequiredViewAsType(source, R.id.memory_text, "field 'memoryText'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", RelativeLayout.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ShareLayout.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    target.aboutBtn = Utils.findRequiredViewAsType(source, R.id.about_btn, "field 'aboutBtn'", RelativeLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.log_out_btn, "field 'logoutBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views. Every field bound in the
    // constructor must also be cleared here.
    target.outBtn = null;
    target.helpBtn = null;
    target.messageSwich = null;
    target.locationSwitch = null;
    target.blackListBtn = null;
    target.noListBtn = null;
    target.clearBtn = null;
    target.memoryText = null;
    target.shareBtn = null;
    target.share_layout = null;
    target.bottomText = null;
    target.aboutBtn = null;
    target.logoutBtn = null;
  }
}
