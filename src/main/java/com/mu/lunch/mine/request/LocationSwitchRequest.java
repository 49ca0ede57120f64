/*
 * Carries one is_show string, shown as 1 in the key comment, which stays null until setIs_show is
 * called.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 定位开关请求
 */
public class LocationSwitchRequest extends BaseRequest {

    /**
     * is_show : 1
     */

    private String is_show;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
