/*
 * Adds one gender string to BaseRequest, set through its setter and never read back here.
 */
package com.mu.lunch.register.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 游客注册，gender "1" 男 "2" 女。
 */
public class GetVisitTokenRequest extends BaseRequest {
    private String gender;

    public void setGender(String gender) {
        this.gender = gender;
    }
}
