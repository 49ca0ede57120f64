/*
 * Status fields that the typed responses extend. Both have getters only.
 */
package com.mu.lunch.base.response;

/**
 * 返回基类：code 为 0 表示成功，其他值由各页面处理；msg 为提示文字。
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
