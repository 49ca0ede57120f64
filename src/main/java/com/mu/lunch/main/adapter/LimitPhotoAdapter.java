/*
 * Backs a grid of picked photos that holds at most mMaxCount cells. Each path in items is shown as
 * an image, loaded from the network when it starts with "http" and from a local file otherwise.
 * While fewer photos than the limit are held, one extra trailing cell shows the add icon. Changes
 * made through add, addAll and remove redraw the grid.
 */
package com.mu.lunch.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LimitPhotoAdapter extends BaseAdapter {

    public static final String TAG_NULL = "tag_null";
    public static final int DEFAULT_MAX_COUNT = 9;
    private Activity mActivity;
    private List<String> items;
    private int addResId;
    private int mMaxCount;

    /**
     * Changing the limit does not redraw the grid; call notifyDataSetChanged afterwards.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    //添加更多图标
    public void setAddResId(int addResId) {
        this.addResId = addResId;
    }

    public LimitPhotoAdapter(Activity activity) {
        mActivity = activity;
        items = new ArrayList<>();
        addResId = R.drawable.my_feedback_photo;
        mMaxCount = DEFAULT_MAX_COUNT;
    }

    @Override
    public int getCount() {
        // One cell per photo plus the add cell, capped at the limit. With the default of 9, three
        // photos give 4 cells and nine photos give 9 cells, with no add cell.
        return Math.min(getMaxCount(), items.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fixed_photo, null);
            ViewHolder holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        int count = items.size();

        // The last cell is the add icon only while photos are under the limit. At nine of nine,
        // position 8 goes to the else branch and shows the ninth photo instead.
        if (count < getMaxCount() && position == getCount() - 1) {
            Glide.with(mActivity).load(addResId).into(holder.iv);
        } else {
            String url = items.get(position);
            if (url.startsWith("http")) {
                Glide.with(mActivity).load(url).into(holder.iv);
            } else {
                Glide.with(mActivity).load(new File(url)).into(holder.iv);
            }
        }
        return convertView;
    }

    public List<String> getItems() {
        return items;
    }

    public void add(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<String> addItems) {
        items.addAll(addItems);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv;
    }
}
