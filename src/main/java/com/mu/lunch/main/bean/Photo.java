/*
 * One image address; a photo without a url holds null.
 */
package com.mu.lunch.main.bean;

/**
 * 相册中的一张照片。
 */
public class Photo {
    private String url;

    public String getUrl() {
        return url;
    }
}
