/*
 * Carries a neighbor-count limit on top of the common BaseRequest parameters; the field is
 * write-only.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 附近的人：经纬度取地图中心，limit 为人数。
 */
public class NeighborsRequest extends BaseRequest {
    private int limit;

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
