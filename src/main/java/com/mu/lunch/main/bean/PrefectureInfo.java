/*
 * Groups two lists, home_list of PrefectureHeadInfo and prefecture_list of PrefectureFootInfo; the
 * getters hand out the stored ArrayList objects, so changes made through them alter this instance.
 */
package com.mu.lunch.main.bean;

import java.util.ArrayList;

public class PrefectureInfo {
    private ArrayList<PrefectureHeadInfo> home_list;
    private ArrayList<PrefectureFootInfo> prefecture_list;

    public ArrayList<PrefectureHeadInfo> getHome_list() {
        return home_list;
    }

    public void setHome_list(ArrayList<PrefectureHeadInfo> home_list) {
        this.home_list = home_list;
    }

    public ArrayList<PrefectureFootInfo> getPrefecture_list() {
        return prefecture_list;
    }

    public void setPrefecture_list(ArrayList<PrefectureFootInfo> prefecture_list) {
        this.prefecture_list = prefecture_list;
    }
}
