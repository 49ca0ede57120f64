package com.mu.lunch.date.request;

import com.mu.lunch.base.request.PageRequest;

/***
 * 约会列表查询请求
 */
@SuppressWarnings("unused")
public class DatePageRequest extends PageRequest {
}
