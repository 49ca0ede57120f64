package com.mu.lunch.base.response;

/***
 * Ping++充值响应数据
 */
public class PingppChargeResponse extends BaseResponse {
}
