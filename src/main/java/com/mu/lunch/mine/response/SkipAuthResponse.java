/*
 * Adds no fields or methods; it only names a distinct BaseResponse subtype.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

public class SkipAuthResponse extends BaseResponse{
}
