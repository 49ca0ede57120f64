/*
 * Read-only holder of one URL string, with a getter and no setter.
 */
package com.mu.lunch.mine.bean;

/**
 * 兑换二维码的内容。
 */
public class UseCodeInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
