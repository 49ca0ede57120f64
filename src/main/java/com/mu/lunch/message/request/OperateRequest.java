/*
 * Holds an operation type and a target id, both written through setters and neither readable from
 * this class.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 处理邀约：accept、refuse 或 cancel。
 */
public class OperateRequest extends BaseRequest {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
