/*
 * Response whose data field holds one MrInfo, which resolves from this package because it is not
 * imported.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;

public class GetMessageMrResponse extends BaseResponse {
    private MrInfo data;

    public MrInfo getData() {
        return data;
    }

    public void setData(MrInfo data) {
        this.data = data;
    }
}
