/*
 * Adds only the uid to the fields of BaseRequest.
 */
package com.mu.lunch.base.request;

/**
 * 退还诚信保证金请求。
 */
public class RefundSingleRequest extends BaseRequest {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
