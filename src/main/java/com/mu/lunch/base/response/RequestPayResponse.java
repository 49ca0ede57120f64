/*
 * Adds a single data string to the status fields of BaseResponse.
 */
package com.mu.lunch.base.response;

/**
 * 诚信保证金支付：data 为支付页面地址。
 */
public class RequestPayResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
