/*
 * Maps the response's data field onto a UserInfo through @JsonProperty, so callers read it with
 * getUserInfo rather than getData.
 */
package com.mu.lunch.mine.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

/**
 * 我的资料。
 */
public class MineResponse extends BaseResponse {
    @JsonProperty("data")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
