package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 再次购买套餐的结果。
 */
public class BuyAgainResponse extends BaseResponse {
}
