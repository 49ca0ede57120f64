package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 私密资料检查：200 可以查看，-100 须先填写自己的。
 */
public class CheckDatumResponse extends BaseResponse {
}
