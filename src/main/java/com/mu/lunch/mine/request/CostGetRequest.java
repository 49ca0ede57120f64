/*
 * Adds a fee type and a user id to BaseRequest; both are strings set through setters, with no
 * getters.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 费用查询（type "auth" 为认证费）。
 */
public class CostGetRequest extends BaseRequest {
    private String type;
    private String uid;

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
