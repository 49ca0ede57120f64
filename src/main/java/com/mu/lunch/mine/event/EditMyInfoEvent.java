package com.mu.lunch.mine.event;

/**
 * Marker event with no payload; only its type tells listeners to react.
 */
public class EditMyInfoEvent {

    public EditMyInfoEvent(){}
}
