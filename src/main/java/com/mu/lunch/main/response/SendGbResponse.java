package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 告白信发送结果。
 */
public class SendGbResponse extends BaseResponse {
}
