/*
 * Wraps one DateListInfo passed in at construction, storing the same reference rather than a copy.
 */
package com.mu.lunch.date.event;

import com.mu.lunch.date.bean.DateListInfo;

public class DateItemClickEvent {
    private DateListInfo item;
    public DateItemClickEvent(DateListInfo item) {
        this.item = item;
    }

    public DateListInfo getItem() {
        return item;
    }
}
