/*
 * Extends the photo selector's PhotoModel with per-photo flags: whether it may be deleted, whether
 * it is marked remote, whether it needs a watermark, and an attached ImageWall.
 */
package com.mu.lunch.mine.bean;

import com.photoselector.model.PhotoModel;

public class MYPhotoModel extends PhotoModel {
    private boolean canDelete;
    private boolean isRemote;
    private ImageWall imageWall;
    private boolean isNeedWatermark;

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isRemote() {
        return isRemote;
    }

    /**
     * The setters for isRemote and isNeedWatermark drop the "is" prefix, so bean tools see these
     * properties as remote and needWatermark.
     */
    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public ImageWall getImageWall() {
        return imageWall;
    }

    public void setImageWall(ImageWall imageWall) {
        this.imageWall = imageWall;
    }

    public boolean isNeedWatermark() {
        return isNeedWatermark;
    }

    public void setNeedWatermark(boolean needWatermark) {
        isNeedWatermark = needWatermark;
    }
}
