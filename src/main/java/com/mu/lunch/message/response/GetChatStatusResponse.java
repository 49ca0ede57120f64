/*
 * Response that extends BaseResponse with a data field holding one ChatStatus object.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.message.bean.ChatStatus;

public class GetChatStatusResponse extends BaseResponse {
    private ChatStatus data;

    public ChatStatus getData() {
        return data;
    }

    public void setData(ChatStatus data) {
        this.data = data;
    }
}
