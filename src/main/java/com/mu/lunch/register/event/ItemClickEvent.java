package com.mu.lunch.register.event;

/**
 * A tap on a row of the registration form, by its position.
 */
public class ItemClickEvent {
    private int position;

    public ItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
