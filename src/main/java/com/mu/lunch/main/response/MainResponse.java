/*
 * Read-only wrapper whose fields are exposed only through getters. MainData is a static nested
 * class, so it can be created on its own without an outer MainResponse.
 */
package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.UserInfo;

import java.util.List;

/**
 * 首页用户列表：data 含分页锚点 max_time 和这一页的用户。
 */
public class MainResponse extends BaseResponse {
    private MainData data;

    public MainData getData() {
        return data;
    }

    public static class MainData {
        /**
         * A long here, while PrefectureInnerRequest sends its anchor as a String.
         */
        private long max_time;
        private List<UserInfo> list;

        public long getMax_time() {
            return max_time;
        }

        public List<UserInfo> getList() {
            return list;
        }
    }
}
