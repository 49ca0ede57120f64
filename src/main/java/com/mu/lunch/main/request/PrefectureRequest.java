package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 首页专区列表请求，只带公共参数。
 */
public class PrefectureRequest extends BaseRequest {
}
