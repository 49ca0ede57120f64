/*
 * Extends UserOperateRequest with status, an int that stays 0 until setStatus runs.
 */
package com.mu.lunch.main.request;

/**
 * 喜欢（status 1）或取消喜欢（status -1）。
 */
public class LikeOperateRequest extends UserOperateRequest {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
