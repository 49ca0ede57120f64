/*
 * Read-only photo entry: an id, a path, and an int picture_status, which is the only field that is
 * not a string.
 */
package com.mu.lunch.mine.bean;

/**
 * 我的照片；picture_status 为 -1 时形象照在审核或未通过。
 */
public class PhotoInfo {
    private String id;
    private String path;
    private int picture_status;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getPicture_status() {
        return picture_status;
    }
}
