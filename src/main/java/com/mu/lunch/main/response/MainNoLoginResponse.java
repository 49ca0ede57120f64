/*
 * Unlike MainResponse, data here is a bare user list with no max_time paging anchor.
 */
package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

import java.util.List;

/**
 * 游客首页：data 直接是用户列表。
 */
public class MainNoLoginResponse extends BaseResponse {
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
