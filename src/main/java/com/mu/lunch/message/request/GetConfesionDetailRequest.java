/*
 * Adds a single id field to BaseRequest, written only through setId and never read here.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 告白信详情请求：信的 id。
 */
public class GetConfesionDetailRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
