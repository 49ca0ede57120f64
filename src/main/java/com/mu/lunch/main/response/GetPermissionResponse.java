package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 筛选权限检查结果。
 */
public class GetPermissionResponse extends BaseResponse {
}
