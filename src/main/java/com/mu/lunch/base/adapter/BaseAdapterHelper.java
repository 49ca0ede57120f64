/*
 * The views of one adapter row, looked up by id once and kept on the row (its tag), with setters
 * for the usual properties and the row's current position.
 */
package com.mu.lunch.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseAdapterHelper {

    /**
     * Views of this row by id, filled lazily by getView(int), so each id is searched with
     * findViewById at most once per row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    /**
     * Private: rows are made only through get(), and only when the list has no recycled view to
     * offer.
     */
    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag holds the helper so a recycled row gets back this helper and its cached views.
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, since its tag is cast to
     * BaseAdapterHelper.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(context, parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        // Set on every call, because a recycled row may now show a different item.
        helper.position = position;
        return helper;
    }

    /**
     * Unchecked cast: the caller's type must match the view's real class, or the assignment throws
     * ClassCastException. An id missing from the layout gives null, and the setters below then
     * throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Each setter returns this, so calls can be chained, as in
     * setText(...).setOnClickListener(...).
     */
    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
