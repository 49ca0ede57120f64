/*
 * Holds the query fields for one page of a zone's members. Each field is written only through its
 * setter. It builds on PageRequest rather than BaseRequest.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 专区用户分页请求：专区类型、专区 id（user_other 时）和分页锚点 max_time。
 */
public class PrefectureInnerRequest extends PageRequest {
    private String type;
    private String pid;
    /**
     * Kept as a String, although the home list's anchor in MainResponse is a long.
     */
    private String max_time;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }
}
