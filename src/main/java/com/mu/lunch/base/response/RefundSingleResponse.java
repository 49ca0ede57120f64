package com.mu.lunch.base.response;

/***
 * 申请退款响应数据
 */
public class RefundSingleResponse extends BaseResponse {
}
