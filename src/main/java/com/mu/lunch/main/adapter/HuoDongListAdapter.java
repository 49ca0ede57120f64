/*
 * Delegate for an adapter-delegates RecyclerView adapter over a List<DisplayItem>. isForViewType
 * claims every position holding a HuoDong, so one list can mix this row type with others. Rows are
 * inflated with the activity's LayoutInflater, and images load through Glide tied to the
 * activity's lifecycle. The click does no navigation itself; it posts the item on the default
 * EventBus for a subscriber to handle.
 */
package com.mu.lunch.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.main.bean.HuoDong;
import com.mu.lunch.main.event.HuoDongItemClickEvent;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动列表的一行：活动图片和标题；点击发出 HuoDongItemClickEvent，由活动列表页打开活动页面。
 */
public class HuoDongListAdapter extends AdapterDelegate<List<DisplayItem>> {

    private Activity mActivity;

    public HuoDongListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        return items.get(position) instanceof HuoDong;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the item layout's params apply.
        return new ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.item_huo_dong_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        // The cast relies on isForViewType having matched this position.
        final HuoDong item = (HuoDong) items.get(position);
        Glide.with(mActivity).load(item.getPic()).into(vh.iv_pic);
        vh.tv_name.setText(item.getTitle());
        // The listener is set again on every bind, so a recycled row posts the item it now shows,
        // captured as final.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new HuoDongItemClickEvent(item));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated views once per holder, so later binds need no view lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
