/*
 * One request class serves two actions. The type chooses which field matters: a delete needs id,
 * and setting the picture needs path.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 照片管理：type "delete" 按 id 删除，"picture" 把 path 设为形象照。
 */
public class DeleteOrSetRequest extends BaseRequest {
    private String type;
    private String id;
    private String path;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
