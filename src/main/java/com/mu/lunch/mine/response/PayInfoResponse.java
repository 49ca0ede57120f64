/*
 * Response body holding one PayFatherInfo object in data; getData returns null until a value is
 * assigned.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.PayFatherInfo;

/**
* 获取支付页信息
* */
public class PayInfoResponse extends BaseResponse{

    private PayFatherInfo data;

    public PayFatherInfo getData() {
        return data;
    }

    public void setData(PayFatherInfo data) {
        this.data = data;
    }
}
