/*
 * Serializable bean holding three int status flags for a user, each with its own getter and
 * setter, so it can be passed whole between components.
 */
package com.mu.lunch.base.bean;

import java.io.Serializable;

/**
 * The int codes are stored as given, with no range check. A field never set reads 0.
 */
public class SpecialInfo implements Serializable {
    /**
     * 认证的状态
     */
    private int single_status;

    /**
     * 认证状态变化提示
     */
    private int single_attes_status;

    /**
     * VIP状态
     */
    private int is_vip;

    public int getSingle_attes_status() {
        return single_attes_status;
    }

    public void setSingle_attes_status(int single_attes_status) {
        this.single_attes_status = single_attes_status;
    }

    public int getSingle_status() {
        return single_status;
    }

    public void setSingle_status(int single_status) {
        this.single_status = single_status;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
