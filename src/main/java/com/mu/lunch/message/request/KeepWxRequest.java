/*
 * Request that adds one field, weixin, to BaseRequest, exposed through a plain getter and setter.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

public class KeepWxRequest extends BaseRequest {
    private String weixin;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
