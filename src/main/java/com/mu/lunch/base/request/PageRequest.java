/*
 * Paging fields that list requests inherit on top of BaseRequest. offset is kept as text and has
 * only a setter.
 */
package com.mu.lunch.base.request;

import com.mu.lunch.annotation.Ignore;

/**
 * 分页请求基类：offset 为跳过的条数，limit 为每页条数（默认 10）；limit 为 -1 时不发送，即不限数量。
 */
public class PageRequest extends BaseRequest {
    @Ignore(byValue = true)
    private int limit = 10;
    private String offset;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
