/*
 * Wraps one region name so a city can sit in a DisplayItem list; unlike most beans here, it has a
 * setter.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

/**
 * 城市列表的一项。
 */
public class CityInfo implements DisplayItem {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
