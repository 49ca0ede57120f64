package com.mu.lunch.date.request;

import com.mu.lunch.base.request.BaseRequest;

/***
 * 获取banner请求
 */
@SuppressWarnings("unused")
public class BannerRequest extends BaseRequest {
}
