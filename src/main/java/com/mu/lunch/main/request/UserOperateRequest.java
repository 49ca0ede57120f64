/*
 * Pairs a target uid with an operation type string. ReportRequest extends it to add the report
 * details.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 对用户的操作：visit、like、black、screen、lunch、inform。
 */
public class UserOperateRequest extends BaseRequest {
    private String uid;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
