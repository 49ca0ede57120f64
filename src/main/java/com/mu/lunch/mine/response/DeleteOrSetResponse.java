package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 删除照片或设为封面
 */
public class DeleteOrSetResponse extends BaseResponse {
}
