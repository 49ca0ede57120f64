package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 消息列表request
 */
public class MessageListRequest extends BaseRequest {
}
