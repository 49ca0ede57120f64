/*
 * Adds a type and an is_skip flag to BaseRequest. Both are strings, so the flag travels as text
 * rather than as a boolean.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 是否跳过身份认证（is_skip "1" 跳过）。
 */
public class SkipAuthRequst extends BaseRequest {
    private String type;
    private String is_skip;

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }
}
