package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 新邀约消息查询，只带公共参数。
 */
public class NewLunchMsgRequest extends BaseRequest {
}
