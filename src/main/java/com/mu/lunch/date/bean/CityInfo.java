package com.mu.lunch.date.bean;

/**
 * 城市列表的一项。
 */
public class CityInfo {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
