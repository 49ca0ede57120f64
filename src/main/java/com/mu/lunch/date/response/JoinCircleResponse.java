package com.mu.lunch.date.response;

import com.mu.lunch.base.response.BaseResponse;

/***
 * 俱乐部join circle的返回
 *
 **/
@SuppressWarnings("unused")
public class JoinCircleResponse extends BaseResponse {
}
