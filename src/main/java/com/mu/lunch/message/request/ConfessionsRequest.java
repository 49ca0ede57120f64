/*
 * Adds one field, type, to the inherited PageRequest fields; setType is its only setter.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 告白信列表请求：type "0" 收到的，"1" 寄出的；分页。
 */
public class ConfessionsRequest extends PageRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
