/*
 * Holds a user's education verification record: the degree level, review status, school finished,
 * the time the review passed, proof photos and a description, all through plain getters and
 * setters. Because the class is Serializable, the educational_path list is written along with it,
 * so its VerificationPhoto elements must be serializable too.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EducationInfo implements Serializable {
    private String educational;
    /**
     * This status is an int that reads 0 until set. Unlike the car, house and identity records, no
     * meanings for its codes are given here.
     */
    private int educational_status;

    private String finish_school;
    private String educational_pass_time;
    private ArrayList<VerificationPhoto> educational_path;
    private String des;

    public ArrayList<VerificationPhoto> getEducational_path() {
        return educational_path;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEducational_path(ArrayList<VerificationPhoto> educational_path) {
        this.educational_path = educational_path;
    }

    public String getEducational_pass_time() {
        return educational_pass_time;
    }

    public void setEducational_pass_time(String educational_pass_time) {
        this.educational_pass_time = educational_pass_time;
    }

    public int getEducational_status() {
        return educational_status;
    }

    public void setEducational_status(int educational_status) {
        this.educational_status = educational_status;
    }

    public String getFinish_school() {
        return finish_school;
    }

    public void setFinish_school(String finish_school) {
        this.finish_school = finish_school;
    }

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }
}
