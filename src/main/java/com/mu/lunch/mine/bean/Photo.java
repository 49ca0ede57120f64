/*
 * Mutable holder of one photo URL, with a getter and a setter.
 */
package com.mu.lunch.mine.bean;

/**
 * 认证资料的一张照片。
 */
public class Photo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
