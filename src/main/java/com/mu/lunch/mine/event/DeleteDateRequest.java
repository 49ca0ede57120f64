/*
 * Adds one id, set through its setter, to BaseRequest's common fields.
 */
package com.mu.lunch.mine.event;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 删除我发布的约会。
 */
public class DeleteDateRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
