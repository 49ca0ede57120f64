/*
 * Extends BaseRequest with a single close_content string, null until setClose_content runs; the
 * class does no checking of its text.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 退出登录请求
 */
public class LogoutRequest extends BaseRequest {
    /**
     * close_content : 选项内容
     */

    private String close_content;

    public String getClose_content() {
        return close_content;
    }

    public void setClose_content(String close_content) {
        this.close_content = close_content;
    }
}
