package com.mu.lunch.date.request;

import com.mu.lunch.base.request.BaseRequest;

/***
 * 城市请求
 */
@SuppressWarnings("unused")
public class CityRequest extends BaseRequest {
}
