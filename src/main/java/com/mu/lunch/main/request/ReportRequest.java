/*
 * Extends UserOperateRequest, so a report also carries the target uid and operation type alongside
 * its own three fields.
 */
package com.mu.lunch.main.request;

/**
 * 举报：举报类型、描述和证据图片地址（逗号分隔）。
 */
public class ReportRequest extends UserOperateRequest {
    private String inform_type;
    private String describe;
    private String path;

    public void setInform_type(String inform_type) {
        this.inform_type = inform_type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
