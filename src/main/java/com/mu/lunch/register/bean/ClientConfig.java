/*
 * Holds client-side settings, currently only the guide page string that ConfigRepo saves and reads
 * back.
 */
package com.mu.lunch.register.bean;

/**
 * ClassName: ClientConfig
 * Description: 客户端配置
 */

public class ClientConfig {

    private String guidePage;

    public String getGuidePage() {
        return guidePage;
    }

    public void setGuidePage(String guidePage) {
        this.guidePage = guidePage;
    }
}
