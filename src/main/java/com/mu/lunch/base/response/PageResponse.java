/*
 * The list comes from the JSON key data into items. It stays null when the key is absent.
 */
package com.mu.lunch.base.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 分页返回：data 为这一页的列表，空列表表示没有更多数据。
 */
public class PageResponse<T> extends BaseResponse {
    @JsonProperty("data")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
