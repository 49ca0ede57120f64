/*
 * Implements DisplayItem and adds eight getter-only fields: six strings and two ints,
 * is_cooperation and is_enlist. An unset int reads 0, so a missing is_enlist is not 1 and reads as
 * no sign-ups.
 */
package com.mu.lunch.mine.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

/**
 * 我发布的约会；is_enlist 为 1 时已有人报名。
 */
public class MyDateInfo implements DisplayItem {
    private String id;
    private String time;
    private String text;
    private String address;
    private String merchant_name;
    private String merchant_id;
    private int is_cooperation;
    private int is_enlist;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public String getAddress() {
        return address;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public int getIs_cooperation() {
        return is_cooperation;
    }

    public int getIs_enlist() {
        return is_enlist;
    }
}
