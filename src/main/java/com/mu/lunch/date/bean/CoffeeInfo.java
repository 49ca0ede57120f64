/*
 * Plain data holder for a listed place, implementing DisplayItem so it can sit in mixed adapter
 * lists. It holds text fields (id, title, address, region, image url), counters for abode, praise
 * and clicks, and two int flags, each read and written through its own getter and setter with no
 * checks.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

public class CoffeeInfo implements DisplayItem {

    /**
     * Constants 1 and 0; this class never compares its fields against them.
     */
    public final static int CODE_YES =1;
    public final static  int CODE_NO=0;

    /**
     * The int counters default to 0 and accept any value, negative ones included.
     */
    private int abode_num;
    private String id;
    private String title;
    private String address;
    private String title_url;
    private String region;
    private int praise_num;
    private int click_num;
    /**
     * Stored as plain ints, so nothing here limits is_praise or is_click to 0 or 1.
     */
    private int is_praise;
    private int is_click;
    public int getIs_click() {
        return is_click;
    }
    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public int getAbode_num() {
        return abode_num;
    }

    public void setAbode_num(int abode_num) {
        this.abode_num = abode_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
