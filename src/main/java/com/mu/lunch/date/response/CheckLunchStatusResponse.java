/*
 * Extends BaseResponse with a single LunchStatusInfo data field. The getter and setter pass the
 * reference straight through, and it stays null until set.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.LunchStatusInfo;

/***
 * 查询用户参与约会情况
 *
 **/
@SuppressWarnings("unused")
public class CheckLunchStatusResponse extends BaseResponse {

    private LunchStatusInfo data;

    public LunchStatusInfo getData() {
        return data;
    }

    public void setData(LunchStatusInfo data) {
        this.data = data;
    }
}
