package com.mu.lunch.mine.event;

/**
 * Marker event with no fields or constructor; subscribers match on the class alone.
 */
public class EditMyInfoSpouseEvent {
}
