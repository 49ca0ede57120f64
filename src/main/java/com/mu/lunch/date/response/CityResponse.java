/*
 * data is a list of plain name strings, not CityInfo objects, and is null if absent.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;

import java.util.List;

/**
 * 有咖啡圈的城市列表。
 */
public class CityResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
