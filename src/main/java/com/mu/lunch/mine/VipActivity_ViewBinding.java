/*
 * Binds six views of a VipActivity to its fields by id, and clears them again on unbind. Either
 * constructor looks up every view under a root view. The lookup fails if a view is missing or has
 * the wrong type, and unbind then nulls the same six fields.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the activity's window decor view as the root, so the activity's content view should
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.gv_vip = Utils.findRequiredViewAsType(source, R.id.gv_vip, "field 'gv_vip'", GridView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.lv_vip_introduce = Utils.findRequiredViewAsType(source, R.id.lv_vip_introduce, "field 'lv_vip_introduce'", GridView.class);
    target.lv_annual_vip_introduce = Utils.findRequiredViewAsType(source, R.id.lv_annual_vip_introduce, "field 'lv_annual_vip_introduce'", GridView.class);
    target.vip_banner = Utils.findRequiredViewAsType(source, R.id.vip_banner, "field 'vip_banner'", ImageView.class);
    target.year_tip = Utils.findRequiredViewAsType(source, R.id.year_tip, "field 'year_tip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be released
    // once the view tree is gone.
    target.gv_vip = null;
    target.ll_content = null;
    target.lv_vip_introduce = null;
    target.lv_annual_vip_introduce = null;
    target.vip_banner = null;
    target.year_tip = null;
  }
}
