/*
 * Stand-in for com.wind.baselib's DisplayItem (an in-house module no registry serves): the marker
 * type of every row that a BaseDelegateRecyclerAdapter shows.
 */
package com.wind.baselib.utils.adapter;

public interface DisplayItem {
}
