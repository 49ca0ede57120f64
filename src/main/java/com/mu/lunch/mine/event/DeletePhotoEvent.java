package com.mu.lunch.mine.event;

import com.mu.lunch.mine.bean.MYPhotoModel;

/**
 * A photo of my own deleted in the preview, at its position in the previewed list.
 */
public class DeletePhotoEvent {
    private MYPhotoModel photoModel;
    private int position;

    public DeletePhotoEvent(MYPhotoModel photoModel, int position) {
        this.photoModel = photoModel;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
