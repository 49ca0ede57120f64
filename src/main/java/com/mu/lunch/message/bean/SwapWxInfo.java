/*
 * Mutable holder for stored WeChat-exchange details with no logic of its own: three strings
 * (to_name, to_weixin, weixin) and an is_agree int, which read null and 0 until their setters are
 * called.
 */
package com.mu.lunch.message.bean;

/**
 * 存储交换微信信息
 */

public class SwapWxInfo {

    private String to_name;
    private String to_weixin;
    private int is_agree;
    private String weixin;

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_weixin() {
        return to_weixin;
    }

    public void setTo_weixin(String to_weixin) {
        this.to_weixin = to_weixin;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
