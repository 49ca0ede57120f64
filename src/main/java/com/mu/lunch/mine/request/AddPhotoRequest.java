/*
 * Extends BaseRequest with two plain strings, desc and paths, which the key comment shows as
 * comma-separated lists. Nothing here splits, validates or matches their counts.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

public class AddPhotoRequest extends BaseRequest {
    /**
     * desc : 描述1,描述2,描述3
     * paths : 图片地址1,图片地址2
     */

    private String desc;
    private String paths;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }
}
