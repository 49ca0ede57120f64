/*
 * Request that adds one field, to_uid, to BaseRequest, exposed through a plain getter and setter.
 */
package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

public class GetMessageMrRequest extends BaseRequest {
    private String to_uid;

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
