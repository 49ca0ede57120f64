/*
 * Holds one int flag, is_show, which stays 0 until set.
 */
package com.mu.lunch.date.bean;

public class LunchStatusInfo {

    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
