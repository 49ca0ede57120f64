package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 首页推荐约会。
 */
public class MainDateResponse extends BaseResponse {
}
