/*
 * Lets an adapter ask, per position, whether it is enabled and which TViewHolder class to use.
 */
package com.mu.lunch.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    boolean enabled(int position);

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    int getViewTypeCount();
}
