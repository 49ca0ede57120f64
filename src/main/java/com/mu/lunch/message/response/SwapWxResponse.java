/*
 * Response that carries a SwapWxInfo data object plus single_price, which is kept as a String,
 * with both set and read through plain accessors.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.SwapWxInfo;

public class SwapWxResponse extends BaseResponse {
    private SwapWxInfo data;
    private String single_price;

    public SwapWxInfo getData() {
        return data;
    }

    public void setData(SwapWxInfo data) {
        this.data = data;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }
}
