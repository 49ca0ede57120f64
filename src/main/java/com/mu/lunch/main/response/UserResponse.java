/*
 * Maps the JSON data object to user via @JsonProperty; getUser returns the other member's
 * UserInfo.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

/**
 * 他人资料。
 */
public class UserResponse extends BaseResponse {
    @JsonProperty("data")
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
