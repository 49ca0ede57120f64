package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 获取vip套餐请求
 */
public class GetVipPackageRequest extends BaseRequest {
}
