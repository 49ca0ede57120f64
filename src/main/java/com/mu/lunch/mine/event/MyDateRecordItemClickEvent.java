/*
 * Wraps a single MyDateRecordInfo, set once in the constructor; null is not rejected and getItem
 * returns it as given.
 */
package com.mu.lunch.mine.event;

import com.mu.lunch.mine.bean.MyDateRecordInfo;

public class MyDateRecordItemClickEvent {
    private MyDateRecordInfo item;


    public MyDateRecordItemClickEvent(MyDateRecordInfo item) {
        this.item = item;
    }

    public MyDateRecordInfo getItem() {
        return item;
    }
}
