/*
 * Same fields as InviteRequest: type and offset have setters only, offset starts at 0, and limit
 * starts at 10 with a getter and setter.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 最近来访列表；offset 为整数。
 */
public class VisitRequest extends BaseRequest {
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
