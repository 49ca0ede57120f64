package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 修改个人信息
 */

public class EditUserInfoResponse extends BaseResponse {

}
