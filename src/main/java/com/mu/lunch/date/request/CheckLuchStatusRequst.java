package com.mu.lunch.date.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 午餐状态查询请求，只带公共参数。
 */
public class CheckLuchStatusRequst extends BaseRequest {
}
