/*
 * Plain RecyclerView adapter that owns its Photo list. addAll appends and refreshes, and getItems
 * returns that same list, not a copy. Each row is a bare ImageView sized from the size given at
 * construction, and a tap reports only the position through the EventBus.
 */
package com.mu.lunch.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;
import com.mu.lunch.main.bean.Photo;
import com.mu.lunch.main.event.PhotoPreviewEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * TA 的资料页的照片条：每张照片一个边长为 size 像素的方格；点一张发出 PhotoPreviewEvent（它的位置），
 * 由资料页打开大图预览。
 */
public class InfoPhotoAdapter extends RecyclerView.Adapter<InfoPhotoAdapter.ViewHolder> {

    private List<Photo> items = new ArrayList<>();
    private Activity mActivity;
    private int mSize;

    public InfoPhotoAdapter(Activity activity, int size) {
        mActivity = activity;
        mSize = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated. It is a fixed square of mSize with a right margin of
        // mSize/20, so 200 px squares sit 10 px apart; integer division drops any remainder.
        ImageView iv = new ImageView(mActivity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(mSize, mSize);
        params.rightMargin = mSize / 20;
        iv.setLayoutParams(params);
        // CENTER_CROP fills the square and trims the longer side; the placeholder colour shows
        // until Glide finishes.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundResource(R.color.image_placeholder);
        return new ViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(mActivity).load(items.get(position).getUrl()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so it follows shifted items; it is
                // NO_POSITION (-1) if the row is being removed.
                EventBus.getDefault().post(new PhotoPreviewEvent(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List<Photo> photos) {
        // Appends without checking for duplicates, so adding the same photos twice shows them
        // twice.
        items.addAll(photos);
        // Rebinds every row, even though only new items were appended.
        notifyDataSetChanged();
    }

    public List<Photo> getItems() {
        return items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
