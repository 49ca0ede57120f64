/*
 * Wraps the list of PhotoInfo review paths together with a separate count. The count is never
 * derived from the list, so it can differ from path.size().
 */
package com.mu.lunch.mine.bean;

import java.util.ArrayList;

public class PhotoInfoData {

    /**
     *  审核路径
     */
    private ArrayList<PhotoInfo> path;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<PhotoInfo> getPath() {
        return path;
    }

    public void setPath(ArrayList<PhotoInfo> path) {
        this.path = path;
    }
}
