package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 删除约会
 */

public class DeleteDateResponse extends BaseResponse {
}
