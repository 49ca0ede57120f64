/*
 * Extends BaseResponse with a data field holding a list of PackgeInfo. The list reference is
 * stored and returned unchanged, and stays null if it is never set.
 */
package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.date.bean.PackgeInfo;

import java.util.ArrayList;

/***
 * 商家套餐信息
 *
 **/
@SuppressWarnings("unused")
public class PackageGetResponse extends BaseResponse {

    private ArrayList<PackgeInfo> data;

    public ArrayList<PackgeInfo> getData() {
        return data;
    }

    public void setData(ArrayList<PackgeInfo> data) {
        this.data = data;
    }
}
