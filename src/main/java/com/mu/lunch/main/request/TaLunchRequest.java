/*
 * Adds only the member's uid to the common BaseRequest parameters.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 查看 Ta 当前的约会。
 */
public class TaLunchRequest extends BaseRequest {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
