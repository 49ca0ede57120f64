/*
 * Draws PlaceholderDisplayItem entries by inflating a fixed layout; binding does nothing because
 * the view shows no per-item data.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.date.bean.PlaceholderDisplayItem;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

public class CityPlaceholderDelegate extends AdapterDelegate<List<DisplayItem>> {

  private Activity mActivity;
  public CityPlaceholderDelegate(Activity activity) {
    mActivity = activity;
  }
  @Override
  protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
    return items.get(position) instanceof PlaceholderDisplayItem;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Inflated against the parent without attaching it, so the parent's layout params apply and
    // the list can add the view itself.
    View view = mActivity.getLayoutInflater().inflate(R.layout.item_club_city_placeholder ,
            parent,
            false);
    return new ViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
  }

  /**
   * Keeps no view references, since nothing is bound.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

}
