/*
 * Wraps one MyDateInfo reference, stored as given, null included, and returned unchanged.
 */
package com.mu.lunch.mine.event;

import com.mu.lunch.mine.bean.MyDateInfo;

public class MyDateItemClickEvent {
    private MyDateInfo item;


    public MyDateItemClickEvent(MyDateInfo item) {
        this.item = item;
    }

    public MyDateInfo getItem() {
        return item;
    }
}
