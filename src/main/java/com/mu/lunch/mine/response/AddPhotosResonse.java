/*
 * Response body whose payload is a list of PhotoInfo entries, held in data next to the fields
 * BaseResponse provides.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.PhotoInfo;

import java.util.ArrayList;

public class AddPhotosResonse extends BaseResponse{

    private ArrayList<PhotoInfo> data;

    public ArrayList<PhotoInfo> getData() {
        return data;
    }

    public void setData(ArrayList<PhotoInfo> data) {
        this.data = data;
    }

}
