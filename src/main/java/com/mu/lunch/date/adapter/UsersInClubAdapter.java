/*
 * Lays out a flat list of ClubInfo three to a row. Each row is a ThrColBulgeItemView that is given
 * the whole list and the index of its first entry, and the row view picks its own entries from
 * there. The row count is the item count divided by three, rounded up. Every mutator changes items
 * and then calls notifyDataSetChanged.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mu.lunch.date.bean.ClubInfo;
import com.mu.lunch.date.widget.ThrColBulgeItemView;

import java.util.ArrayList;
import java.util.List;

public class UsersInClubAdapter extends RecyclerView.Adapter<UsersInClubAdapter.ViewHolder> {

    private List<ClubInfo> items = new ArrayList<>();
    private Activity mActivity;
    /**
     * Entries per row; onBindViewHolder uses it for the start index and getItemCount for the
     * rounding.
     */
    private int mColCount;

    public UsersInClubAdapter(Activity activity) {
        this.mActivity = activity;
        mColCount = 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThrColBulgeItemView itemView = new ThrColBulgeItemView(mActivity);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThrColBulgeItemView itemView = (ThrColBulgeItemView) holder.itemView;
        // Row 2 starts at index 3 * 2 = 6, so it covers entries 6, 7 and 8 where they exist.
        itemView.inflateData(items, mColCount * position);
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 7 items give 7 / 3 = 2 plus 1 for the remainder, so 3 rows; 0 items
        // give 0 rows.
        int ret = items.size() / mColCount;
        if (items.size() % mColCount != 0) {
            ret++;
        }
        return ret;
    }

    public void addAll(List<ClubInfo> userInfos) {
        items.addAll(userInfos);
        notifyDataSetChanged();
    }

    /**
     * Clears without notifying, because addAll sends the single notification afterwards.
     */
    public void replace(List<ClubInfo> userInfos) {
        items.clear();
        addAll(userInfos);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it skip notifyDataSetChanged.
     */
    public List<ClubInfo> getItems() {
        return items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
