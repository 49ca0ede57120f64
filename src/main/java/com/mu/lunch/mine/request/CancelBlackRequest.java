/*
 * Adds one ids string to BaseRequest; two records go as "3,7".
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 移出黑名单，ids 为逗号分隔的记录 id。
 */
public class CancelBlackRequest extends BaseRequest {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
