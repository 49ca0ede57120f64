package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 首页推荐约会请求，只带公共参数。
 */
public class MainDateRequest extends BaseRequest {
}
