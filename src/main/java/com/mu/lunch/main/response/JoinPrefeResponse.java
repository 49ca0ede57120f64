package com.mu.lunch.main.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 申请加入专区的结果。
 */
public class JoinPrefeResponse extends BaseResponse {
}
