package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 位置开关
 */

public class LocationSwitchResponse extends BaseResponse {

}
