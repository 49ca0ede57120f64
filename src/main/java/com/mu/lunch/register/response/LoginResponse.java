/*
 * Maps data onto a UserInfo via @JsonProperty; callers read the token from that UserInfo through
 * getUserInfo.
 */
package com.mu.lunch.register.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

/**
 * 短信登录：data 为用户资料，含 token。
 */
public class LoginResponse extends BaseResponse {
    @JsonProperty("data")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
