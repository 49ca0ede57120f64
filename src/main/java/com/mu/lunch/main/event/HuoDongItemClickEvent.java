package com.mu.lunch.main.event;

import com.mu.lunch.main.bean.HuoDong;

/**
 * The activity ("活动") tapped in the activity list.
 */
public class HuoDongItemClickEvent {
    private HuoDong item;

    public HuoDongItemClickEvent(HuoDong item) {
        this.item = item;
    }

    public HuoDong getItem() {
        return item;
    }
}
