/*
 * Extends BaseResponse and uses Jackson's JsonProperty to bind the JSON key data to the result
 * field. Java code therefore reads the payload with getResult rather than getData.
 */
package com.mu.lunch.date.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.RequestPkgPayResult;

public class RequestPkgPayResponse extends BaseResponse {

    /***
     * 发起约会支付，服务器返回的数据
     *
     */
    @JsonProperty("data")
    private RequestPkgPayResult result;

    /**
     * Renaming this accessor or the field leaves the JSON key as data, because the annotation
     * fixes it.
     */
    public RequestPkgPayResult getResult() {
        return result;
    }

    public void setResult(RequestPkgPayResult result) {
        this.result = result;
    }
}
