/*
 * The field keeps the JSON name data, so getData alone exposes the PrefectrueInnerInfos bean.
 */
package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.PrefectrueInnerInfos;

/**
 * 专区用户列表和分页锚点。
 */
public class PrefectrueInnerResponse extends BaseResponse {
    private PrefectrueInnerInfos data;

    public PrefectrueInnerInfos getData() {
        return data;
    }
}
