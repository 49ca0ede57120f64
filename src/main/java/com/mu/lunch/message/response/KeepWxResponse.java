/*
 * Response that adds no fields and relies only on what BaseResponse declares.
 */
package com.mu.lunch.message.response;

import com.mu.lunch.base.response.BaseResponse;

public class KeepWxResponse extends BaseResponse {
}
