/*
 * Extends BaseResponse with one PublicInfo data field. The getter and setter pass the reference
 * through unchanged.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.PublicInfo;

/***
 * 发起约会返回
 *
 **/
@SuppressWarnings("unused")
public class PublicDateResponse extends BaseResponse {
    private PublicInfo data;

    public PublicInfo getData() {
        return data;
    }

    public void setData(PublicInfo data) {
        this.data = data;
    }
}
