/*
 * Adds one phone string to BaseRequest; this class does no format check on it.
 */
package com.mu.lunch.register.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 发送短信验证码。
 */
public class SendSmsCodeRequest extends BaseRequest {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
