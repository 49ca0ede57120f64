/*
 * Binds the seven views of a club row's holder by looking each id up in the given source view, and
 * clears them again on unbind. The constructor stores the holder as the target; unbind nulls every
 * bound field and the target, so a second unbind call throws IllegalStateException.
 */
package com.mu.lunch.date.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class ClubDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ClubDelegate.ViewHolder target;

  @UiThread
  public ClubDelegate$ViewHolder_ViewBinding(ClubDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_view_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_view_num'", TextView.class);
    target.tv_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    // Only looked up, not cast, because the holder declares ll_praise as a plain View.
    target.ll_praise = Utils.findRequiredView(source, R.id.ll_praise, "field 'll_praise'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDelegate.ViewHolder target = this.target;
    // Copying target to a local and then nulling the field makes any repeated unbind throw instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_name = null;
    target.tv_addr = null;
    target.tv_view_num = null;
    target.tv_praise_num = null;
    target.tv_join = null;
    target.ll_praise = null;
  }
}
