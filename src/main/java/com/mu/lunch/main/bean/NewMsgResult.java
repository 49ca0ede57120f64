/*
 * Holds a single int, is_lunch, which is 0 until the setter assigns it.
 */
package com.mu.lunch.main.bean;

public class NewMsgResult {
    private int is_lunch;

    public int getIs_lunch() {
        return is_lunch;
    }

    public void setIs_lunch(int is_lunch) {
        this.is_lunch = is_lunch;
    }
}
