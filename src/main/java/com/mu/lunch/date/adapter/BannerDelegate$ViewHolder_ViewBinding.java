/*
 * Looks up the banner holder's carousel pager and ratio frame by id in the item view and casts
 * each to its type. Unbind clears both fields, and a second unbind throws because the first one
 * drops the target.
 */
package com.mu.lunch.date.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;
import com.mu.lunch.widget.CarouselViewPager;
import com.mu.lunch.widget.WidthRatioFrameLayout;

public class BannerDelegate$ViewHolder_ViewBinding implements Unbinder {
  private BannerDelegate.ViewHolder target;

  @UiThread
  public BannerDelegate$ViewHolder_ViewBinding(BannerDelegate.ViewHolder target, View source) {
    this.target = target;

    // These lookups are required, so a layout without either id fails at bind time instead of
    // leaving a null field.
    target.carousel_view_pager = Utils.findRequiredViewAsType(source, R.id.carousel_view_pager, "field 'carousel_view_pager'", CarouselViewPager.class);
    target.widthRatioFrameLayout = Utils.findRequiredViewAsType(source, R.id.carousel_view_layout, "field 'widthRatioFrameLayout'", WidthRatioFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carousel_view_pager = null;
    target.widthRatioFrameLayout = null;
  }
}
