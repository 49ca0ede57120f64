package com.mu.lunch.main.event;

/**
 * A photo deleted in the preview, by its position in the list that was previewed.
 */
public class DeleteAppPhotoEvent {
    private int position;

    public DeleteAppPhotoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
