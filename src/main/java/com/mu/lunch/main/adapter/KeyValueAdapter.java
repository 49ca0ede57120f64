/*
 * Shows a list of key-value pairs in a RecyclerView, inflating one caller-chosen layout per row
 * and writing each entry's key string and value string into that row's tv_key and tv_value views.
 * Keys and values are wrapped in Key and Value subclasses that turn themselves into strings;
 * StringKey and StringValue each just hold a fixed string. Entries live in a list that the caller
 * fills through getItems.
 */
package com.mu.lunch.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;

import java.util.ArrayList;
import java.util.List;

public class KeyValueAdapter<K extends KeyValueAdapter.Key, V extends KeyValueAdapter.Value> extends RecyclerView.Adapter<KeyValueAdapter.ViewHolder> {

    private int mLayoutResId;
    private LayoutInflater mLayoutInflater;

    private List<Entry<K, V>> entryList = new ArrayList<>();

    /**
     * layoutResId must name a layout that has TextViews with ids tv_key and tv_value, because the
     * holder binds both and fails without them.
     */
    public KeyValueAdapter(Context context, int layoutResId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
    }

    @Override
    public KeyValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        return new KeyValueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyValueAdapter.ViewHolder holder, int position) {
        // The raw Entry type still compiles here because Entry's type bounds make getKey return a
        // Key and getValue return a Value.
        final Entry entry = entryList.get(position);
        final String key = entry.getKey().getStringKey();
        final String value = entry.getValue().getStringValue();
        holder.tv_key.setText(key);
        holder.tv_value.setText(value);
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }

    /**
     * Returns the adapter's own list, not a copy; adding or removing entries through it does not
     * inform the RecyclerView, so the caller must call a notify method afterwards.
     */
    public List<Entry<K, V>> getItems() {
        return entryList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_key)
        TextView tv_key;
        @BindView(R.id.tv_value)
        TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static abstract class Key{
        /**
         * The abstract method is package-private, so only a subclass declared in this package can
         * implement it and be instantiated.
         */
        abstract String getStringKey();
    }

    public static class StringKey extends KeyValueAdapter.Key{

        private String key;

        public StringKey(String key){
            this.key = key;
        }

        @Override
        String getStringKey() {
            return key;
        }
    }

    public static abstract class Value {
        abstract String getStringValue();
    }

    public static class StringValue extends KeyValueAdapter.Value{

        private String value;

        public StringValue(String value){
            this.value = value;
        }

        @Override
        String getStringValue() {
            return value;
        }
    }

    public static class Entry<K extends KeyValueAdapter.Key, V extends KeyValueAdapter.Value>{

        private K key;
        private V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }
    }

}
