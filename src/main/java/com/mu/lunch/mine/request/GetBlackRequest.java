/*
 * Adds a list type string on top of PageRequest's paging fields.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 黑名单分页请求（type "black"）。
 */
public class GetBlackRequest extends PageRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
