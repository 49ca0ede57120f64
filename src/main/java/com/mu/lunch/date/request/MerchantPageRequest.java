package com.mu.lunch.date.request;

import com.mu.lunch.base.request.PageRequest;

/***
 * 商户列表查询请求
 */
@SuppressWarnings("unused")
public class MerchantPageRequest extends PageRequest {
}
