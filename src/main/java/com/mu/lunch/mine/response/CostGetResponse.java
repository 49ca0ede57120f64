/*
 * Response body carrying a single CostBigInfo object in data, beside the common BaseResponse
 * fields.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.CostBigInfo;

public class CostGetResponse extends BaseResponse{

    private CostBigInfo data;

    public CostBigInfo getData() {
        return data;
    }

    public void setData(CostBigInfo data) {
        this.data = data;
    }

}
