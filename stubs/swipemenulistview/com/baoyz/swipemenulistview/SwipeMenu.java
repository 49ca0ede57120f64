/*
 * Stand-in for SwipeMenuListView's SwipeMenu (not served by any registry): the buttons that a
 * SwipeMenuCreator puts in a row's menu.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
