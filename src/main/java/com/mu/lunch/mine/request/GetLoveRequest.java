/*
 * Adds a direction type string on top of PageRequest's paging fields.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 喜欢列表：type "0" 喜欢我的，"1" 我喜欢的。
 */
public class GetLoveRequest extends PageRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
