/*
 * Maps data to an OpResult whose only field is the id, while single_price stays a plain String.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;

/**
 * 用户操作、报名约会的结果：data.id 为新记录的 id（午餐邀约时为邀约 id），single_price 为诚信保证金金额。
 */
public class OpResponse extends BaseResponse {
    @JsonProperty("data")
    private OpResult result;
    /**
     * Sits beside data at the top level of the response, not inside OpResult.
     */
    private String single_price;

    public OpResult getResult() {
        return result;
    }

    public String getSingle_price() {
        return single_price;
    }

    public static class OpResult {
        private String id;

        public String getId() {
            return id;
        }
    }
}
