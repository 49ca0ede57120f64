package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 我的约会记录请求
 */
public class GetMyDateRecordRequest extends PageRequest {

}
