package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 消息列表response
 */
public class MessageListResponse extends BaseResponse {
}
