/*
 * Carries a list of GetLoveInfo entries in data; getData returns the stored list itself, or null
 * if nothing assigned it.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.GetLoveInfo;

import java.util.ArrayList;

/**
 * 点赞列表
 */

public class GetLoveResponse extends BaseResponse {

    private ArrayList<GetLoveInfo> data;

    public ArrayList<GetLoveInfo> getData() {
        return data;
    }

    public void setData(ArrayList<GetLoveInfo> data) {
        this.data = data;
    }
}
