/*
 * Read-only ad entry holding image, link and title strings, each with a getter and no setter.
 */
package com.mu.lunch.register.bean;

/**
 * 启动页广告：图片、点击地址和标题。
 */
public class Advertisement {
    private String banner_image;
    private String banner_url;
    private String title;

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getTitle() {
        return title;
    }
}
