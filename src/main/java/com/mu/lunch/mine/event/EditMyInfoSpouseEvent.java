package com.mu.lunch.mine.event;

/**
 * Asks the criteria tab to save; close is true when the save button sent it, and the screen then
 * closes once the save succeeds.
 */
public class EditMyInfoSpouseEvent {
    private boolean close;

    public EditMyInfoSpouseEvent() {
    }

    public EditMyInfoSpouseEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
