/*
 * Smaller read-only card with only image_url and title, and no pid.
 */
package com.mu.lunch.main.bean;

/**
 * 首页专区（home_list 的一项）。
 */
public class PrefectureHeadInfo {
    private String image_url;
    private String title;

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }
}
