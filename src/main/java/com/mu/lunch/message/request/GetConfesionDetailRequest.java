package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 告白信详情请求，只带公共参数。
 */
public class GetConfesionDetailRequest extends BaseRequest {
}
