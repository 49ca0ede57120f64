/*
 * Holds the response's list of Advertisement entries in data. getData returns that list as it is,
 * not a copy.
 */
package com.mu.lunch.register.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.register.bean.Advertisement;

import java.util.List;

/**
 * 广告列表。
 */
public class AdvertisementResponse extends BaseResponse {
    private List<Advertisement> data;

    public List<Advertisement> getData() {
        return data;
    }
}
