/*
 * Read-only holder for one banner. Its snake_case fields keep the server's key names. It
 * implements DisplayItem so adapter lists can hold it, and it has getters only.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

/**
 * 咖啡页横幅：图片、标题、点击地址和分享内容（is_share 为 1 时可分享）。
 */
public class BannerInfo implements DisplayItem {
    private String banner_image;
    private String title;
    private String share_url;
    /**
     * Compared as a number; only 1 enables sharing, and share_url, content and share_image go with
     * it.
     */
    private int is_share;
    private String content;
    private String share_image;

    public String getBanner_image() {
        return banner_image;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getIs_share() {
        return is_share;
    }

    public String getContent() {
        return content;
    }

    public String getShare_image() {
        return share_image;
    }
}
