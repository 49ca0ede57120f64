/*
 * Wraps one list of CostInfo; getList returns null unless the field is set by reflection.
 */
package com.mu.lunch.mine.bean;

import java.util.List;

/**
 * 费用列表。
 */
public class CostBigInfo {
    private List<CostInfo> list;

    public List<CostInfo> getList() {
        return list;
    }
}
