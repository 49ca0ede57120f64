/*
 * Renames the JSON data array to userList via @JsonProperty, so callers read the nearby members
 * with getUserList.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

import java.util.List;

/**
 * 附近的人。
 */
public class NeighborsResponse extends BaseResponse {
    @JsonProperty("data")
    private List<UserInfo> userList;

    public List<UserInfo> getUserList() {
        return userList;
    }
}
