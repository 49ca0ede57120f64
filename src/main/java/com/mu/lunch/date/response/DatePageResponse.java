package com.mu.lunch.date.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.date.bean.DateListInfo;

/***
 * 约会列表 返回
 *
 */
@SuppressWarnings("unused")
public class DatePageResponse extends PageResponse<DateListInfo> {
}
