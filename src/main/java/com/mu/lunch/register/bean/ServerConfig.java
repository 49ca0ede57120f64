/*
 * Holds server-supplied settings as raw strings; isAudit turns the pay switch string into a
 * boolean by comparing its integer value with CODE_YES.
 */
package com.mu.lunch.register.bean;

/**
 * ClassName: ServerConfig
 */

public class ServerConfig extends Config{

    public static final int CODE_YES = 1;

    private String channel_logo;
    private String pay_switch;//金额 开关


    public String getPay_switch() {
        return pay_switch;
    }

    public void setPay_switch(String pay_switch) {
        this.pay_switch = pay_switch;
    }

    /**
     * channel_logo: 是否显示分包logo 0 否 1 是 ,
     * pay_switch: 是否开启付费信息是 1 否 0 ,
     */
    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public boolean isAudit() {
        boolean audit = false;

        try {
            // Only text that parses to exactly 1 gives true; null or non-numeric text throws
            // inside parseInt, the trace is printed, and the result stays false, so ConfigRepo's
            // default of -1 also gives false.
            audit = Integer.parseInt(getPay_switch()) == CODE_YES ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return audit;
    }
}
