package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 告白信列表请求，只带公共参数。
 */
public class ConfessionsRequest extends BaseRequest {
}
