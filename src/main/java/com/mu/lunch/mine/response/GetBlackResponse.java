/*
 * Carries a list of BlackInfo entries in data; the getter returns the stored list itself, or null
 * if nothing has assigned it.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.BlackInfo;

import java.util.ArrayList;

/**
 * 黑名单
 * 列表数据
 */

public class GetBlackResponse extends BaseResponse {

    private ArrayList<BlackInfo> data;

    public ArrayList<BlackInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BlackInfo> data) {
        this.data = data;
    }
}
