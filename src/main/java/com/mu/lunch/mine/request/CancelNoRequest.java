/*
 * Adds one id string to BaseRequest; two records go as "3,7".
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 移出屏蔽名单，id 为逗号分隔的记录 id。
 */
public class CancelNoRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
