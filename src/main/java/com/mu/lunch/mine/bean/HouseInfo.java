/*
 * Holds a user's property verification record: review status, the time it passed, proof photos, a
 * remark, and the house's area, number and view. It offers only plain getters and setters, with no
 * checks on any value. Because the class is Serializable, it also serializes house_path, so each
 * VerificationPhoto in that list must be serializable.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseInfo implements Serializable {

    /**
     *  0-未上传 1-等待认证 2 -已过审 3 -未通过
     */
    private int house_status;
    private String house_pass_time;
    private ArrayList<VerificationPhoto> house_path;
    private String house_remark;
    private String house_area;
    private String house_number;
    private String house_view;

    public String getHouse_pass_time() {
        return house_pass_time;
    }

    public void setHouse_pass_time(String house_pass_time) {
        this.house_pass_time = house_pass_time;
    }

    public ArrayList<VerificationPhoto> getHouse_path() {
        return house_path;
    }

    public void setHouse_path(ArrayList<VerificationPhoto> house_path) {
        this.house_path = house_path;
    }

    /**
     * Returns 0, the not-uploaded state, on a new instance, because the int field defaults to
     * zero. Values outside 0 to 3 are stored without complaint.
     */
    public int getHouse_status() {
        return house_status;
    }

    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public String getHouse_remark() {
        return house_remark;
    }

    public void setHouse_remark(String house_remark) {
        this.house_remark = house_remark;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getHouse_view() {
        return house_view;
    }

    public void setHouse_view(String house_view) {
        this.house_view = house_view;
    }
}
