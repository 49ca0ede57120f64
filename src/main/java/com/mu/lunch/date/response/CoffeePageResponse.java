package com.mu.lunch.date.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.date.bean.CoffeeInfo;

/***
 * 咖啡约会列表 返回
 *
 */
@SuppressWarnings("unused")
public class CoffeePageResponse extends PageResponse<CoffeeInfo> {
}
