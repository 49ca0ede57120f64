package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 筛选权限检查，只带公共参数。
 */
public class GetPerssionRequest extends BaseRequest {
}
