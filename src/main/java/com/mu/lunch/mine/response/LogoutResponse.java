package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 注销
 */

public class LogoutResponse extends BaseResponse {
}
