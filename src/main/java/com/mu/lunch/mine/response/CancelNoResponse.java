package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 取消不约
 */

public class CancelNoResponse extends BaseResponse {

}
