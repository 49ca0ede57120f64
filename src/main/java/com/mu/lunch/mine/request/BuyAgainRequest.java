package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 再次购买套餐，只带公共参数。
 */
public class BuyAgainRequest extends BaseRequest {
}
