/*
 * Delegate-based list adapter that draws items through TextDelegate and PlaceholderDisplayItem
 * entries through CityPlaceholderDelegate.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;

import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;

public class CityTextAdapter extends BaseDelegateRecyclerAdapter {
  public CityTextAdapter(Activity activity) {
    super(activity);
  }

  @Override
  protected void addDelegate() {
    manager.addDelegate(new TextDelegate(mActivity))
            .addDelegate(new CityPlaceholderDelegate(mActivity));
  }
}
