/*
 * Carries a list of NoPersonInfo entries in data; getData returns the stored list itself, or null
 * if nothing assigned it.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.NoPersonInfo;

import java.util.ArrayList;

/**
 * 不约名单
 */

public class NoListResponse extends BaseResponse {

    private ArrayList<NoPersonInfo> data;

    public ArrayList<NoPersonInfo> getData() {
        return data;
    }

    public void setData(ArrayList<NoPersonInfo> data) {
        this.data = data;
    }

}
