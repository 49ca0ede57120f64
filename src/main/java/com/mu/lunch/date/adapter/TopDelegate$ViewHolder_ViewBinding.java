/*
 * Connects TopDelegate.ViewHolder to its layout. The constructor finds view_pager_sec in the item
 * view and stores it in the holder's viewPager field as a PullToRefreshViewPager. Unbind clears
 * that field and drops this object's link to the holder.
 */
package com.mu.lunch.date.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.mu.lunch.R;

public class TopDelegate$ViewHolder_ViewBinding implements Unbinder {
  private TopDelegate.ViewHolder target;

  @UiThread
  public TopDelegate$ViewHolder_ViewBinding(TopDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming field 'viewPager', if the view is missing or is not a PullToRefreshViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_sec, "field 'viewPager'", PullToRefreshViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it makes unbind one-shot, so a second call throws.
    TopDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
