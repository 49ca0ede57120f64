/*
 * Response whose data field holds an ArrayList of VisitInfo, returned as the same list reference
 * that was set.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.VisitInfo;

import java.util.ArrayList;

public class VisitResponse extends BaseResponse {
    private ArrayList<VisitInfo> data;

    public ArrayList<VisitInfo> getData() {
        return data;
    }

    public void setData(ArrayList<VisitInfo> data) {
        this.data = data;
    }
}
