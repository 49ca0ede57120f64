/*
 * Adds feedback text and one path string to BaseRequest; two images go as "a.jpg,b.jpg".
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 意见反馈：内容和图片地址（逗号分隔）。
 */
public class FeedBackRequest extends BaseRequest {
    private String content;
    private String path;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
