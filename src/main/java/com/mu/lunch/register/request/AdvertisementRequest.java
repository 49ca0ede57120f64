/*
 * Adds an int ad type to BaseRequest, set through its one setter.
 */
package com.mu.lunch.register.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 广告请求，type 3 为启动页广告。
 */
public class AdvertisementRequest extends BaseRequest {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
