package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.mine.bean.MyDateInfo;

/**
 * 我发起的约记录和约会中
 */

public class GetMyDateResponse extends PageResponse<MyDateInfo> {

}
