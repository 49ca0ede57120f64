/*
 * Response whose data field holds an ArrayList of InviteInfo, returned as the same list reference
 * that was set.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.InviteInfo;

import java.util.ArrayList;

public class InviteResponse extends BaseResponse {
    private ArrayList<InviteInfo> data;

    public ArrayList<InviteInfo> getData() {
        return data;
    }

    public void setData(ArrayList<InviteInfo> data) {
        this.data = data;
    }
}
