package com.mu.lunch.mine.event;

/**
 * Asks the profile tab to save; close is true when the save button sent it, and the screen then
 * closes once the save succeeds.
 */
public class EditMyInfoEvent {
    private boolean close;

    public EditMyInfoEvent(){}

    public EditMyInfoEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
