/*
 * Adds the other user's id, to_uid, to BaseRequest's common parameters.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 能否与对方聊天。
 */
public class CheckCanChatRequest extends BaseRequest {
    private String to_uid;

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
