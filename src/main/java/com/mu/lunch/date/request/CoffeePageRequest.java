/*
 * Adds only region to PageRequest's paging fields; it stays null if never set.
 */
package com.mu.lunch.date.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 咖啡圈列表分页请求，按城市（region）筛选。
 */
public class CoffeePageRequest extends PageRequest {
    private String region;

    public void setRegion(String region) {
        this.region = region;
    }
}
