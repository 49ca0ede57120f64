package com.mu.lunch.date.bean;

/**
 * 套餐支付：htmlCode 为支付页面地址。
 */
public class RequestPkgPayResult {
    /**
     * Single field; it is null when the response lacks it.
     */
    private String htmlCode;

    public String getHtmlCode() {
        return htmlCode;
    }
}
