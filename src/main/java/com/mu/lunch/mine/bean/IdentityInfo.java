/*
 * Holds a user's identity verification record: review status, the time it passed, real name,
 * identity card number and the card photos, with plain getters and setters. Because the class is
 * Serializable, idcard_path and its VerificationPhoto elements are written with it and must be
 * serializable too.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentityInfo implements Serializable {

    /**
     *  0-未上传  1-等待认证  2-已过审, 3-未通过
     */
    private int idcard_status;

    private String idcard_pass_time;
    private String real_name;
    private String idcard;
    private ArrayList<VerificationPhoto> idcard_path;

    public String getIdcard_pass_time() {
        return idcard_pass_time;
    }

    public void setIdcard_pass_time(String idcard_pass_time) {
        this.idcard_pass_time = idcard_pass_time;
    }

    /**
     * An unset record reads 0, the not-uploaded state, because int fields start at zero.
     */
    public int getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public ArrayList<VerificationPhoto> getIdcard_path() {
        return idcard_path;
    }

    public void setIdcard_path(ArrayList<VerificationPhoto> idcard_path) {
        this.idcard_path = idcard_path;
    }
}
