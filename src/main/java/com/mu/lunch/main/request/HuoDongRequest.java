package com.mu.lunch.main.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 活动列表分页请求。
 */
public class HuoDongRequest extends PageRequest {
}
