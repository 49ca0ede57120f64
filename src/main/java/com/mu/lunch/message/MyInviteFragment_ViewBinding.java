/*
 * Fills MyInviteFragment's list and empty-layout fields from the given view, and unbind nulls
 * them. A repeated unbind throws IllegalStateException.
 */
package com.mu.lunch.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.R;

public class MyInviteFragment_ViewBinding implements Unbinder {
  private MyInviteFragment target;

  @UiThread
  public MyInviteFragment_ViewBinding(MyInviteFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing or the view is not of the
    // expected type.
    target.listViewTrue = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewTrue'", PullToRefreshListView.class);
    target.emtyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emtyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewTrue = null;
    target.emtyLayout = null;
  }
}
