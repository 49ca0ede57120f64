/*
 * Adds only the visit time, as a string, to GetLoveInfo's fields.
 */
package com.mu.lunch.message.bean;

import com.mu.lunch.mine.bean.GetLoveInfo;

/**
 * 最近来访的用户和来访时间。
 */
public class VisitInfo extends GetLoveInfo {
    private String time;

    public String getTime() {
        return time;
    }
}
