package com.mu.lunch.main.event;

/**
 * A tap on a photo of a profile: the position of the photo to open the preview at.
 */
public class PhotoPreviewEvent {
    private int position;

    public PhotoPreviewEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
