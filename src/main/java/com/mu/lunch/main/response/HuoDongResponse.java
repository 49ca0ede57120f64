package com.mu.lunch.main.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.main.bean.HuoDong;

/**
 * 活动列表。
 */
public class HuoDongResponse extends PageResponse<HuoDong> {
}
