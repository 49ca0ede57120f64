/*
 * Maps data to result via @JsonProperty. Callers must check getResult for null before using the
 * lunch.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.TaLunch;

/**
 * Ta 当前的约会，没有时为 null。
 */
public class TaLunchResponse extends BaseResponse {
    @JsonProperty("data")
    private TaLunch result;

    public TaLunch getResult() {
        return result;
    }
}
