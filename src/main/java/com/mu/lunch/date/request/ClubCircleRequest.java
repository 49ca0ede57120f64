/*
 * Circle id and gender are set through setters only; paging fields come from PageRequest.
 */
package com.mu.lunch.date.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 缘分圈成员分页请求：圈子 id 和性别（all、1、2），每页 20 人。
 */
public class ClubCircleRequest extends PageRequest {
    private String id;
    private String gender;

    public ClubCircleRequest() {
        // Runs in the constructor, so every new request starts with a page size of 20.
        setLimit(20);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
