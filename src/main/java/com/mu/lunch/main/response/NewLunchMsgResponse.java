package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 新邀约消息查询结果。
 */
public class NewLunchMsgResponse extends BaseResponse {
}
