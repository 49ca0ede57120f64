/*
 * Carries an int position and two flags, isCover and isAdd, all fixed at construction. The
 * constructor's argument order (isCover, isAdd, position) differs from the field order.
 */
package com.mu.lunch.mine.event;

public class PhotoItemClickEvent {
    private boolean isCover;
    private int position;
    private boolean isAdd;

    public PhotoItemClickEvent(boolean isCover, boolean isAdd, int position) {
        this.isCover = isCover;
        this.isAdd = isAdd;
        this.position = position;
    }

    public boolean isCover() {
        return isCover;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public int getPosition() {
        return position;
    }
}
