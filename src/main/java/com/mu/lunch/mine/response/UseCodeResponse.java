/*
 * Response body holding one UseCodeInfo object in data; getData returns null until a value is
 * assigned.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.UseCodeInfo;

/**
 * 使用邀请码
 */

public class UseCodeResponse extends BaseResponse {

    private UseCodeInfo data;

    public UseCodeInfo getData() {
        return data;
    }

    public void setData(UseCodeInfo data) {
        this.data = data;
    }
}
