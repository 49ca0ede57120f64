/*
 * Stand-in for com.wind.baselib's BaseDelegateRecyclerAdapter (an in-house module no registry
 * serves): a RecyclerView adapter over a list of DisplayItem rows whose views come from the
 * adapterdelegates3 delegates that the subclass registers in addDelegate().
 */
package com.wind.baselib.utils.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDelegateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity mActivity;
    protected AdapterDelegatesManager<List<DisplayItem>> manager = new AdapterDelegatesManager<>();
    protected List<DisplayItem> items = new ArrayList<>();

    public BaseDelegateRecyclerAdapter(Activity activity) {
        mActivity = activity;
        addDelegate();
    }

    /**
     * 子类在这里注册各行的 delegate
     */
    protected abstract void addDelegate();

    /**
     * 追加一页
     */
    public void addAll(List<DisplayItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（第一页）
     */
    public void replace(List<DisplayItem> newItems) {
        items.clear();
        addAll(newItems);
    }

    public DisplayItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return manager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return manager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        manager.onBindViewHolder(items, position, holder);
    }
}
