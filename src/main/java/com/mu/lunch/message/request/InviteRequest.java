/*
 * Type and offset have setters only, and offset starts at 0. Limit starts at 10, and getLimit and
 * setLimit read and change it.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 邀约列表：type "0" 我发出的，"1" 我收到的；offset 为整数。
 */
public class InviteRequest extends BaseRequest {
    private String type;
    private int limit = 10;
    private int offset;

    public void setType(String type) {
        this.type = type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
