/*
 * Merchant record with settable name and address, so a user-entered merchant can be built locally
 * without an id. It is also Serializable and a DisplayItem.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

import java.io.Serializable;

/**
 * 商家；is_cooperation 为 1 的合作商家有详情页。自建的商家只有名称和地址，没有 id。
 */
public class Merchant implements DisplayItem, Serializable {
    private String id;
    private String name;
    private String address;
    private int is_cooperation;

    /**
     * 发布约会时作为 merchant_id 发送的 id
     */
    public String getmId() {
        return id;
    }

    /**
     * Returns the same field as getmId; it is null for merchants the user created, which have only
     * name and address.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_cooperation() {
        return is_cooperation;
    }
}
