/*
 * Response body holding one SwitchInfo object in data; getData returns null until a value is
 * assigned.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.SwitchInfo;

/**
 * 获取用户的开关数据
 */

public class GetSwitchResponse extends BaseResponse {

    private SwitchInfo data;

    public SwitchInfo getData() {
        return data;
    }

    public void setData(SwitchInfo data) {
        this.data = data;
    }

}
