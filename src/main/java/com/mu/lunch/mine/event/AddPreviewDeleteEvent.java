package com.mu.lunch.mine.event;

import com.mu.lunch.mine.bean.MYPhotoModel;

/**
 * A photo removed from a list of photos being picked for upload, at its position in that list.
 */
public class AddPreviewDeleteEvent {
    private MYPhotoModel photoModel;
    private int position;

    public AddPreviewDeleteEvent(MYPhotoModel photoModel, int position) {
        this.photoModel = photoModel;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
