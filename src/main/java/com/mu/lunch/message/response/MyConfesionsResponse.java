/*
 * Response whose data field holds an ArrayList of MyConfesionsInfo entries, returned as the same
 * list reference that setData stored.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.MyConfesionsInfo;

import java.util.ArrayList;

public class MyConfesionsResponse extends BaseResponse{
    private ArrayList<MyConfesionsInfo> data;

    public ArrayList<MyConfesionsInfo> getData() {
        return data;
    }

    public void setData(ArrayList<MyConfesionsInfo> data) {
        this.data = data;
    }
}
