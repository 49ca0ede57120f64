package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 约会请求
 */
public class GetMyDateRequest extends PageRequest {
}
