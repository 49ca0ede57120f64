/*
 * One optional uid on top of BaseRequest's common parameters; it is null until setUid runs.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 基本资料和择偶条件；不设 uid 时取自己的。
 */
public class InfoAndSpouseRequest extends BaseRequest {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
