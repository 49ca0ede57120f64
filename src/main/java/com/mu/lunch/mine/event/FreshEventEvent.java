/*
 * Fieldless marker object; only its type carries meaning to a receiver.
 */
package com.mu.lunch.mine.event;

public class FreshEventEvent {

    public FreshEventEvent() {
    }
}
