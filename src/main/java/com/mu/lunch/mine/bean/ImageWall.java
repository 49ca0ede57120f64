/*
 * Serializable, so it can go into Intent extras or a Bundle. Id and url both have getters and
 * setters and start as null.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;

/**
 * 照片墙的一张照片。
 */
public class ImageWall implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
