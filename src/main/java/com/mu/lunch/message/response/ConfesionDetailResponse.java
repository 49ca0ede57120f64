/*
 * Response that extends BaseResponse with one data payload of type ConfesionDetailInfo, read and
 * written through getData and setData.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.ConfesionDetailInfo;

public class ConfesionDetailResponse extends BaseResponse{
    private ConfesionDetailInfo data;

    public ConfesionDetailInfo getData() {
        return data;
    }

    public void setData(ConfesionDetailInfo data) {
        this.data = data;
    }
}
