package com.mu.lunch.netease.nim.uikit.common.adapter;

/**
 * A row of a UIKit list; TAdapterDelegate picks the class for each position.
 */
public abstract class TViewHolder {
}
