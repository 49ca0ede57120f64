package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 意见反馈
 */

public class FeedBackResponse extends BaseResponse {

}
