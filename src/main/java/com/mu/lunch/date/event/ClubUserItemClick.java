/*
 * Holds one int position, fixed at construction; no range check is made.
 */
package com.mu.lunch.date.event;

public class ClubUserItemClick {
    private int position;
    public ClubUserItemClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
