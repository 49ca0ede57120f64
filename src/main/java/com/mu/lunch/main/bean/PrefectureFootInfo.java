/*
 * Read-only zone record: pid identifies the zone, with pic_image, title and content alongside.
 * PrefectureHeadInfo, by contrast, carries only image_url and title.
 */
package com.mu.lunch.main.bean;

/**
 * 专区（prefecture_list 的一项）。
 */
public class PrefectureFootInfo {
    private String pid;
    private String pic_image;
    private String title;
    private String content;

    public String getPid() {
        return pid;
    }

    public String getPic_image() {
        return pic_image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
