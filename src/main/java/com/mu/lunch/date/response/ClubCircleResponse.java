/*
 * Extends BaseResponse with one ClubCircleInfo data field. The field is null until set and is
 * returned as the same reference.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.ClubCircleInfo;

/***
 * 俱乐部circle的返回
 *
 **/
@SuppressWarnings("unused")
public class ClubCircleResponse extends BaseResponse {

    private ClubCircleInfo data;

    public ClubCircleInfo getData() {
        return data;
    }

    public void setData(ClubCircleInfo data) {
        this.data = data;
    }
}
