/*
 * Holds an int position fixed at construction, with no range checking.
 */
package com.mu.lunch.date.event;

public class TextItemClick {
    private int position;
    public TextItemClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
