/*
 * Wraps the member list, which stays null until filled.
 */
package com.mu.lunch.date.bean;

import java.util.List;

/**
 * 缘分圈成员列表。
 */
public class ClubCircleInfo {
    private List<ClubInfo> list;

    public List<ClubInfo> getList() {
        return list;
    }
}
