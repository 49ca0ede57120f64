/*
 * Extends GetLoveInfo with invite fields. Only the two status ints have setters, so they can be
 * changed in place on a loaded object while the other fields stay as the server sent them.
 */
package com.mu.lunch.message.bean;

import com.mu.lunch.mine.bean.GetLoveInfo;

/**
 * 午餐邀约：对方的资料，加上邀约 id、距离和时间；is_success 0 等待、1 已接受、-1 已拒绝；request_status -1 为已取消。
 */
public class InviteInfo extends GetLoveInfo {
    private String id;
    private String range_info;
    private String time;
    private int request_status;
    private int is_success;

    public String getId() {
        return id;
    }

    public String getRange_info() {
        return range_info;
    }

    public String getTime() {
        return time;
    }

    public int getRequest_status() {
        return request_status;
    }

    public void setRequest_status(int request_status) {
        this.request_status = request_status;
    }

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }
}
