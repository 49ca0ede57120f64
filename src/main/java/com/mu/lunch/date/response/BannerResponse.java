/*
 * Extends BaseResponse with a data field holding a list of BannerInfo. The getter and setter pass
 * the same list reference through, and data stays null until it is set.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.BannerInfo;

import java.util.ArrayList;

/***
 * banner列表
 *
 **/
@SuppressWarnings("unused")
public class BannerResponse extends BaseResponse {

    private ArrayList<BannerInfo> data;

    public ArrayList<BannerInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BannerInfo> data) {
        this.data = data;
    }
}
