package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 我的信息请求
 */
public class GetMyInfoRequest extends BaseRequest {

}
