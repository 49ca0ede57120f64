/*
 * Both fields are plain Strings, so a type other than add or remove is not rejected here.
 */
package com.mu.lunch.date.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 加入（add）或退出（remove）咖啡圈。
 */
public class JoinCircleRequest extends BaseRequest {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
