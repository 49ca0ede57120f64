/*
 * Assigns the fragment's list and empty-layout fields from the inflated view, and unbind sets them
 * back to null. Calling unbind a second time throws IllegalStateException.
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

public class InviteMeFragment_ViewBinding implements Unbinder {
  private InviteMeFragment target;

  @UiThread
  public InviteMeFragment_ViewBinding(InviteMeFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has a different type.
    target.listViewTrue = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewTrue'", PullToRefreshListView.class);
    target.emtyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emtyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewTrue = null;
    target.emtyLayout = null;
  }
}
