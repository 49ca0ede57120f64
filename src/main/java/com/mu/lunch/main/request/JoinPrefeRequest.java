/*
 * Holds the zone type as a plain String; values outside the two listed pass through unchecked.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 申请加入专区（user_vip 或 user_push）。
 */
public class JoinPrefeRequest extends BaseRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
