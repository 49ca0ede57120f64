/*
 * data is a single PrefectureInfo object rather than a list, read through getData.
 */
package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.PrefectureInfo;

/**
 * 首页专区。
 */
public class PrefectureResponse extends BaseResponse {
    private PrefectureInfo data;

    public PrefectureInfo getData() {
        return data;
    }
}
