/*
 * Pairs a max_time string with a list of PrefectureInnerInfo items; both stay null until set, and
 * getList returns the stored list itself rather than a copy.
 */
package com.mu.lunch.main.bean;

import java.util.ArrayList;

public class PrefectrueInnerInfos {
    private String max_time;
    private ArrayList<PrefectureInnerInfo> list;

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public ArrayList<PrefectureInnerInfo> getList() {
        return list;
    }

    public void setList(ArrayList<PrefectureInnerInfo> list) {
        this.list = list;
    }
}
