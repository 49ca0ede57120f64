package com.mu.lunch.message.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 商家套餐请求，只带公共参数。
 */
public class PackageGetRequest extends BaseRequest {
}
