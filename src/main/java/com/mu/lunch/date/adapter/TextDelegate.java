/*
 * Renders CityInfo entries of a mixed DisplayItem list as single text rows inside a delegate-based
 * RecyclerView adapter, and reports taps by posting a TextItemClick with the row position on the
 * default EventBus. Creation inflates item_club_city through the activity's inflater. Binding
 * writes the region and attaches a fresh click listener, so a holder keeps nothing but its view.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.date.bean.CityInfo;
import com.mu.lunch.date.event.TextItemClick;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextDelegate extends AdapterDelegate<List<DisplayItem>> {

    private Activity mActivity;

    public TextDelegate(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        // Claims a position only when the item there is a CityInfo, which is what lets
        // onBindViewHolder cast without checking.
        return items.get(position) instanceof CityInfo;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false with the parent lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_club_city, parent, false);

        RecyclerView.ViewHolder provider = new TextViewHolder(view);
        return provider;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items,
                                    final int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        // The root of item_club_city must itself be a TextView, because itemView is cast to one
        // directly.
        final TextView tv = (TextView) holder.itemView;
        CityInfo cityInfo = (CityInfo) items.get(position);

        tv.setText(cityInfo.getRegion());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Subscribers receive only the index captured at this bind, not the CityInfo, and
               // must look the item up in their own list.
               EventBus.getDefault().post(new TextItemClick(position));
            }
        });

    }



    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextViewHolder(View itemView) {
            super(itemView);

        }
    }
}
