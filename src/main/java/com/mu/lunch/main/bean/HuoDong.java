/*
 * Serializable activity record held in DisplayItem lists. JsonProperty maps the snake_case share
 * keys onto camelCase fields, while id, title, content, pic and target match their JSON names
 * directly. The fields have getters only.
 */
package com.mu.lunch.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.wind.baselib.utils.adapter.DisplayItem;

import java.io.Serializable;

/**
 * 活动：图片、标题、内容、点击打开的地址；share_code 为 1 时可分享。
 */
public class HuoDong implements DisplayItem, Serializable {
    private String id;
    private String title;
    private String content;
    private String pic;
    private String target;
    /**
     * These names must match the server keys exactly; otherwise, when the mapper ignores unknown
     * keys, the fields stay at 0 or null.
     */
    @JsonProperty("share_code")
    private int shareCode;
    @JsonProperty("share_image")
    private String shareImage;
    @JsonProperty("share_url")
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Compared as an int; any value other than 1 means the activity is not shared.
     */
    public int getShareCode() {
        return shareCode;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
