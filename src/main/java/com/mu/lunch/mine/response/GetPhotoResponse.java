/*
 * Response body holding one PhotoInfoData object in data, returned as stored by getData and
 * replaced by setData.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.mine.bean.PhotoInfoData;

/**
 * 获取
 * 设置相片公开情况数据
 */
public class GetPhotoResponse extends BaseResponse {

    private PhotoInfoData data;

    public PhotoInfoData getData() {
        return data;
    }

    public void setData(PhotoInfoData data) {
        this.data = data;
    }

}
