/*
 * What H5Activity opens: the page URL, the title, the right button's text, what the share button
 * shares, whether the page lies under a transparent title bar, and which payment a pay link on it
 * starts (a VIP purchase unless the caller says otherwise).
 */
package com.mu.lunch.base.bean;

import com.wind.umengsharelib.bean.ShareInfo;

import java.io.Serializable;

public class H5Param implements Serializable {
    private String targetUrl;
    private String title;
    private String rightBtnName;
    private ShareInfo shareInfo;
    private boolean titlebarOverlay;
    private boolean vipPay = true;
    /** H5Activity.PAY_CODE_VIP */
    private int payCode = 1;
    private boolean old = true;

    public static H5Param obtain(String targetUrl, String title, String rightBtnName) {
        H5Param param = new H5Param();
        param.setTargetUrl(targetUrl);
        param.setTitle(title);
        param.setRightBtnName(rightBtnName);
        return param;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightBtnName() {
        return rightBtnName;
    }

    public void setRightBtnName(String rightBtnName) {
        this.rightBtnName = rightBtnName;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isTitlebarOverlay() {
        return titlebarOverlay;
    }

    public void setTitlebarOverlay(boolean titlebarOverlay) {
        this.titlebarOverlay = titlebarOverlay;
    }

    public boolean isVipPay() {
        return vipPay;
    }

    public void setVipPay(boolean vipPay) {
        this.vipPay = vipPay;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public boolean isOld() {
        return old;
    }
}
