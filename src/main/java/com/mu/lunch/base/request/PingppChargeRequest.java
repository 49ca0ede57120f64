/*
 * Adds only the id to what BaseRequest already sends.
 */
package com.mu.lunch.base.request;

/**
 * Ping++ 支付凭据请求：套餐 id。
 */
public class PingppChargeRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
