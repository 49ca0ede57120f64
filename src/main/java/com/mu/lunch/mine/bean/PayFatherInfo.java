/*
 * Pairs an order id with a PayFromInfo value held in from, both stored as given with no checks.
 */
package com.mu.lunch.mine.bean;

public class PayFatherInfo {
    private PayFromInfo from;

    private String order_id;

    public PayFromInfo getFrom() {
        return from;
    }

    public void setFrom(PayFromInfo from) {
        this.from = from;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
