/*
 * Holds one MyDateInfo reference, set only by the constructor and returned unchanged by getItem.
 */
package com.mu.lunch.mine.event;

import com.mu.lunch.mine.bean.MyDateInfo;

public class MyDateItemLongClickEvent {
    private MyDateInfo item;


    public MyDateItemLongClickEvent(MyDateInfo item) {
        this.item = item;
    }

    public MyDateInfo getItem() {
        return item;
    }
}
