/*
 * Response body carrying one VipInfo object in data, beside the common BaseResponse fields.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.VipInfo;

/**
 * 获取VIP包组
 */

public class GetVipPackageResponse extends BaseResponse {

    private VipInfo data;

    public VipInfo getData() {
        return data;
    }

    public void setData(VipInfo data) {
        this.data = data;
    }
}
