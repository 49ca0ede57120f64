/*
 * Adds both an order id and an order number to BaseRequest. Each has its own setter, and neither
 * is derived from the other.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 套餐订单的兑换二维码。
 */
public class UseCodeRequest extends BaseRequest {
    private String order_id;
    private String order_no;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
