/*
 * Adds nothing to PageResponse; it only fixes the page item type to MyDateRecordInfo.
 */
package com.mu.lunch.mine.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.mine.bean.MyDateRecordInfo;

public class GetMyDateRecordResponse extends PageResponse<MyDateRecordInfo> {

}
