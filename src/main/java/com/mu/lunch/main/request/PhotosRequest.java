/*
 * Adds the viewed member's uid to the common BaseRequest parameters.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 查看他人相册。
 */
public class PhotosRequest extends BaseRequest {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
