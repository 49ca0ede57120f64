/*
 * Upload entry that is built either from a file name, passed to UploadFile, or from a resource id.
 * It also carries a boxed flag that both constructors start at false.
 */
package com.mu.lunch.base.bean;

public class UploadPhoto extends UploadFile {
    private Boolean isNo;
    private int resId;

    public UploadPhoto(String filename){
        super(filename);
        this.isNo = false;
    }

    /**
     * Implicitly uses UploadFile's no-argument constructor, so no file name is set here. resId
     * stays 0 when the other constructor is used.
     */
    public UploadPhoto(int resId) {
        this.isNo = false;
        this.resId = resId;
    }

    public Boolean getNo() {
        return isNo;
    }

    /**
     * Boxed Boolean, so null can be stored and getNo will then return null.
     */
    public void setNo(Boolean no) {
        isNo = no;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
