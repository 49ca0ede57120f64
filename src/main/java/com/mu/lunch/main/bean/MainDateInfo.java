/*
 * Mutable card holder with a getter and setter per field. Snake_case names such as image_url keep
 * the JSON keys, and every field, pid included, is a String.
 */
package com.mu.lunch.main.bean;

/**
 * 首页专区卡片；pid 为 "0" 的是首页专区。
 */
public class MainDateInfo {
    /**
     * The "0" test is on string value, so compare with equals, not ==.
     */
    private String pid;
    private String image_url;
    private String title;
    private String content;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
