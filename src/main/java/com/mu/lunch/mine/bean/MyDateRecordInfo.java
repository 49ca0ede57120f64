/*
 * Implements DisplayItem; nine getter-only fields, with order_status the single int. An unset
 * order_status reads 0, which is none of 1 to 4 and so falls into the remaining group read as
 * used. Price and validity stay strings and are never parsed in this class.
 */
package com.mu.lunch.mine.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

/**
 * 套餐购买记录；order_status 1 未使用、2 退款中、3 已退款、4 已过期，其他为已使用。
 */
public class MyDateRecordInfo implements DisplayItem {
    private String order_id;
    private String order_no;
    private int order_status;
    private String merchant_name;
    private String package_first_image;
    private String name;
    private String price;
    private String validity;
    private String users_id;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getPackage_first_image() {
        return package_first_image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }

    public String getUsers_id() {
        return users_id;
    }
}
