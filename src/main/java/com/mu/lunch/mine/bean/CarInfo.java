/*
 * Holds a user's vehicle verification record: review status, the time it passed, proof photos, a
 * remark, and the car's brand, view and number. It offers only plain getters and setters, with no
 * checks on any value. Because the class is Serializable, Java serialization also writes the
 * car_path list, so each VerificationPhoto in it must be serializable too.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfo implements Serializable {

    /**
     *  0 - 未上传 1 - 等待验证  2-已过审 3-未通过
     */
    private int car_status;
    private String car_pass_time;
    private ArrayList<VerificationPhoto> car_path;
    private String car_remark;
    private String car_brand;
    private String car_view;
    private String car_number;

    public ArrayList<VerificationPhoto> getCar_path() {
        return car_path;
    }

    public void setCar_path(ArrayList<VerificationPhoto> car_path) {
        this.car_path = car_path;
    }

    public String getCar_pass_time() {
        return car_pass_time;
    }

    public void setCar_pass_time(String car_pass_time) {
        this.car_pass_time = car_pass_time;
    }

    /**
     * Returns 0, the not-uploaded state, until something is set, because an int field starts at
     * zero.
     */
    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
        this.car_status = car_status;
    }

    public String getCar_remark() {
        return car_remark;
    }

    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_view() {
        return car_view;
    }

    public void setCar_view(String car_view) {
        this.car_view = car_view;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }
}
