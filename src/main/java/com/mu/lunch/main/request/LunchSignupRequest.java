/*
 * Carries only the id of the date to sign up for, on top of BaseRequest's common parameters.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 报名约会。
 */
public class LunchSignupRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
