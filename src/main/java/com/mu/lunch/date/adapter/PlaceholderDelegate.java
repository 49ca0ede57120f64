/*
 * Shows PlaceholderDisplayItem entries of a shared list as static rows inflated from a layout,
 * with no data bound to them. isForViewType claims only placeholder items, onCreateViewHolder
 * inflates the layout given to the two-argument constructor or a default empty-loading layout when
 * none was given, and onBindViewHolder leaves the view untouched.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.date.bean.PlaceholderDisplayItem;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

public class PlaceholderDelegate extends AdapterDelegate<List<DisplayItem>> {

    private Activity mActivity;

    /**
     * Zero means no layout was chosen; it is resolved to the default on the first
     * onCreateViewHolder call and then stays set.
     */
    private int mLayoutResId;

    public PlaceholderDelegate(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public PlaceholderDelegate(Activity mActivity, int layoutResId) {
        this(mActivity);
        mLayoutResId = layoutResId;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        return items.get(position) instanceof PlaceholderDisplayItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Zero is never a valid Android resource id, so it marks the unset case; e.g. the
        // one-argument constructor leaves 0, the first call swaps in the default, and later calls
        // reuse it.
        if(mLayoutResId ==0){
            mLayoutResId = R.layout._loading_layout_empty;
        }
        View rootview = LayoutInflater.from(mActivity).inflate(mLayoutResId, parent, false);
        return new ViewHolder(rootview);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    /**
     * Plain holder with no view fields, as the placeholder row is never updated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
