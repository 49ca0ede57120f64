/*
 * Looks up the pull-to-refresh list and the empty-state layout by id in the given root view and
 * stores them in a LoveMeFragment's fields; unbind clears both fields and the target, and a second
 * unbind throws.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.R;

public class LoveMeFragment_ViewBinding implements Unbinder {
  private LoveMeFragment target;

  @UiThread
  public LoveMeFragment_ViewBinding(LoveMeFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the id is missing or the view is
    // of another type.
    target.listViewTrue = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewTrue'", PullToRefreshListView.class);
    target.emtyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emtyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewTrue = null;
    target.emtyLayout = null;
  }
}
