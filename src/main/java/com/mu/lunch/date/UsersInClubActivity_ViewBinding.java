/*
 * Wires the activity's prv field to the view with id prv and clears it again on unbind. The lookup
 * uses the window's decor view unless a source view is passed in.
 */
package com.mu.lunch.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mu.lunch.R;

public class UsersInClubActivity_ViewBinding implements Unbinder {
  private UsersInClubActivity target;

  @UiThread
  public UsersInClubActivity_ViewBinding(UsersInClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersInClubActivity_ViewBinding(UsersInClubActivity target, View source) {
    this.target = target;

    target.prv = Utils.findRequiredViewAsType(source, R.id.prv, "field 'prv'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersInClubActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prv = null;
  }
}
